/*
 * Holds one question with its answer, id and user type for Gson, and any JSON key that is absent
 * keeps its empty-string default.
 */
package com.brareto.sa.data.Model.Questions

import com.google.gson.annotations.SerializedName

data class Questions(
    @SerializedName("answer")
    var answer: String ="",
    @SerializedName("question")
    var question: String="",
    @SerializedName("question_id")
    var questionId: String="",
    @SerializedName("userType")
    var userType: String="",

)
