/*
 * Holds one order's details as Gson reads them from JSON, with each property bound to its
 * snake_case key.
 */
package com.brareto.sa.data.Model.OrderDetailsModel

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin generates a no-argument constructor, and any key missing
 * from the JSON leaves its default (empty string or zero). placeIcon and placeName accept either
 * the store_ or the place_ key.
 */
data class OrderModel(
    @SerializedName("avatar")
    var avatar: String="",
    @SerializedName("client_name")
    var clientName: String="",
    @SerializedName("conversation_id")
    var conversationId: Int=0,
    @SerializedName("currency")
    var currency: String="",
    @SerializedName("date")
    var date: String="",
    @SerializedName("deliver_time")
    var deliverTime: String="",
    @SerializedName("details")
    var details: String="",
    @SerializedName("distance_to_client")
    var distanceToClient: Double=0.0,
    @SerializedName("distance_to_store")
    var distanceToStore: Double=0.0,
    @SerializedName("id")
    var id: Int=0,
    @SerializedName("store_icon", alternate = ["place_icon"])
    var placeIcon: String="",
    @SerializedName("store_name", alternate = ["place_name"])
    var placeName: String="",
    @SerializedName("price")
    var price: String="",
    @SerializedName("rate")
    var rate: Double=0.0,
    @SerializedName("status")
    var status: String=""
)
