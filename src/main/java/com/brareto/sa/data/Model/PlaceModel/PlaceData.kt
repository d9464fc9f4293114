/*
 * Holds one place as parsed from JSON by Gson, with a default for every property, so Kotlin
 * generates a no-argument constructor and absent keys keep these defaults instead of becoming
 * null.
 */
package com.brareto.sa.data.Model.PlaceModel

import com.brareto.sa.data.Model.UserData.Location
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Several JSON keys differ from the property names in case or underscores, such as Approved,
 * place_id and time_Start, so changing an annotation string, not a property name, changes what
 * Gson reads.
 */
data class PlaceData(
    @SerializedName("address")
    var address: String="",
    @SerializedName("Approved")
    var approved: String="",
    @SerializedName("close")
    var close: List<String> = listOf(),
    @SerializedName("distance")
    var distance: String="",
    @SerializedName("familyName")
    var familyName: String="",
    @SerializedName("familyProfile")
    var familyProfile: String="",
    @SerializedName("hasAgreement")
    var hasAgreement: String="",
    @SerializedName("hasGoogle")
    var hasGoogle: String="",
    @SerializedName("lat")
    var lat: Double=0.0,
    @SerializedName("location")
    var location: Location = Location(),
    @SerializedName("long")
    var long: Double=0.0,
    @SerializedName("phoneNo")
    var phoneNo: String="",
    @SerializedName("place_id")
    var placeId: String="",
    @SerializedName("products")
    var products: List<Any> = listOf(),
    @SerializedName("rating")
    var rating: Double=0.0,
    @SerializedName("time_end")
    var timeEnd: String="",
    @SerializedName("time_Start")
    var timeStart: String=""
): Serializable
