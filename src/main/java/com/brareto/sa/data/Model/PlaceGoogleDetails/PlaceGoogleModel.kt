/*
 * Holds one place record as parsed by Gson from JSON, covering price, contact, location, rating,
 * opening hours, menu categories, images and offer fields. Every constructor parameter has a
 * default, so Kotlin also generates a no-argument constructor; keys missing from the JSON keep
 * these defaults, and the nullable images and offer fields stay null.
 */
package com.brareto.sa.data.Model.PlaceGoogleDetails

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Latitude, longitude, name, icon and address accept either the plain key or the place_-prefixed
 * alternate, and Gson keeps whichever appears last when both are present. Java serialization of an
 * instance with non-empty menu categories only works if MenuCategory is also Serializable.
 */
data class PlaceGoogleModel(
    @SerializedName("price")
    var price: Double = 0.0,
    @SerializedName("cover")
    var cover: String = "",
    @SerializedName("distance")
    var distance: String = "",
    @SerializedName("currency")
    var currency: String = "",
    @SerializedName("email")
    var email: String = "",

    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("menus")
    var menus: List<String> = emptyList(),
    @SerializedName("num_comments")
    var numComments: Int = 0,
    @SerializedName("num_rating")
    var numRating: Int = 0,
    @SerializedName("opening_hours")
    var openingHours: List<String> = emptyList(),
    @SerializedName("parent_id")
    var parentId: Int = 0,
    @SerializedName("phone")
    var phone: String = "",
    @SerializedName("rate")
    var rate: Float = 0.0f,
    @SerializedName("website")
    var website: String = "",
    @SerializedName(value = "lng", alternate = ["place_lng"])
    var lng: Double = 0.0,
    @SerializedName(value = "name", alternate = ["place_name"])
    var name: String = "",
    @SerializedName(value = "lat", alternate = ["place_lat"])
    var lat: Double = 0.0,
    @SerializedName(value = "icon", alternate = ["place_icon"])
    var icon: String = "",
    @SerializedName(value = "address", alternate = ["place_address"])
    var address: String = "",
    @SerializedName("place_id")
    var placeId: String = "",
    @SerializedName("menucategories")
    var menucategories: List<MenuCategory> = emptyList(),
    @SerializedName("place_ref")
    var placeRef: String = "",
    @SerializedName("place_website")
    var placeWebsite: String = "",
    @SerializedName("details")
    var details: String = "",
    @SerializedName("images")
    var images: ArrayList<String>? = null,
    @SerializedName("offer")
    var offer: String? = null,
    @SerializedName("offer_amount")
    var offer_amount: String? = null,
    @SerializedName("special_store")
    var isSpecialStore: Boolean = false
) : Serializable
