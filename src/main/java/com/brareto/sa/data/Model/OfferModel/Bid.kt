/*
 * One provider's bid on an order, read from JSON by Gson and Serializable for Java serialization.
 */
package com.brareto.sa.data.Model.OfferModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, which lets Gson
 * keep these defaults for keys missing from the JSON.
 */
class Bid (
    @SerializedName("avatar")var avatar: String="",
    @SerializedName("best_offer")var bestOffer: Boolean=false,
    @SerializedName("deliver_time")var deliverTime: String="",
    @SerializedName("distance_provider_to_client")var distanceProviderToClient: Double=0.0,
    @SerializedName("distance_provider_to_store")var distanceProviderToStore: Double=0.0,
    @SerializedName("id")var id: Int=0,
    @SerializedName("num_rating")var numRating: String="",
    @SerializedName("price")var price: Double=0.0,
    @SerializedName("num_bids")var num_bids: Int=0,
    @SerializedName("provider_name")var providerName: String="",
    @SerializedName("rating")var rating: Float=0f,
) : Serializable
