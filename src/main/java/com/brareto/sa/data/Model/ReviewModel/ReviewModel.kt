/*
 * Maps one review from JSON by Gson key names, with the reviewer's avatar, name, date, rating,
 * comment, like and dislike counts, action and whether it is liked.
 */
package com.brareto.sa.data.Model.ReviewModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ReviewModel :Serializable{
    @SerializedName("id")
    var id = 0
    @SerializedName("avatar")
    var avatar: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("date")
    var date: String? = null
    /**
     * Nullable, so a review with no rating stays null instead of reading as zero.
     */
    @SerializedName("rate")
    var rate: Float? = null
    @SerializedName("comment")
    var comment: String? = null
    @SerializedName("num_like")
    var numLike = 0
    @SerializedName("num_dislike")
    var numDislike = 0
    @SerializedName("action")
    var action: String = ""
    @SerializedName("is_liked")
    var isLiked = false

}
