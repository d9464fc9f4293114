/*
 * Holds one place record read from JSON with Gson, each property bound by @SerializedName to its
 * key, including mixed-case keys such as "Approved" and "time_Start". Being Serializable, a whole
 * instance can be stored or passed as one serialized object.
 */
package com.brareto.sa.data.Model.PlaceCart

import com.brareto.sa.data.Model.UserData.Location
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so PlaceData() builds an empty record. The flag-like fields are
 * plain strings, and close and departments leave their elements untyped as Any.
 */
data class PlaceData(

    @SerializedName("address")
    var address: String = "",
    @SerializedName("Approved")
    var approved: String = "",
    @SerializedName("close")
    var close: List<Any> = listOf(),
    @SerializedName("departments")
    var departments: List<Any> = listOf(),
    @SerializedName("distance")
    var distance: String = "",
    @SerializedName("familyName")
    var familyName: String = "",
    @SerializedName("familyProfile")
    var familyProfile: String = "",
    @SerializedName("hasAgreement")
    var hasAgreement: String = "",
    @SerializedName("hasGoogle")
    var hasGoogle: String = "",
    @SerializedName("lat")
    var lat: Double = 0.0,
    @SerializedName("location")
    var location: Location = Location(),
    @SerializedName("long")
    var long: Double = 0.0,
    @SerializedName("phoneNo")
    var phoneNo: String = "",
    @SerializedName("place_id")
    var placeId: String = "",
    @SerializedName("rating")
    var rating: Int = 0,
    @SerializedName("time_end")
    var timeEnd: String = "",
    @SerializedName("time_Start")
    var timeStart: String = ""
) : Serializable {

}
