/*
 * Maps one ticket record from JSON through Gson, and every field has a default, so absent keys
 * leave empty text, zero ids or an empty image list.
 */
package com.brareto.sa.data.Model.Tickets

import com.google.gson.annotations.SerializedName

/**
 * storeIcon and storeName also accept the place_icon and place_name keys, so either key style
 * fills the same field; details is the only property typed as nullable.
 */
data class TicketsModel (
    @SerializedName("answer")
    var answer : String = "",
    @SerializedName("avatar")
    var avatar : String = "",
    @SerializedName("date")
    var date : String = "",
    @SerializedName("details")
    var details : String? = "",
    @SerializedName("id")
    var id : Int = 0,
    @SerializedName("images")
    var images : List<String> = listOf(),
    @SerializedName("order_id")
    var orderId : Int = 0,
    @SerializedName("status")
    var status : String = "",
    @SerializedName(value = "store_icon", alternate = ["place_icon" ])
    var storeIcon : String = "",
    @SerializedName(value =  "store_name", alternate = ["place_name" ])
    var storeName : String = "",
    @SerializedName("subject")
    var subject : String = "",
    @SerializedName("text")
    var text : String = "",
    @SerializedName("user_id")
    var userId : Int = 0,
    @SerializedName("make_satisfied")
    var make_satisfied : String = "",
    @SerializedName("username")
var username : String = ""
)
