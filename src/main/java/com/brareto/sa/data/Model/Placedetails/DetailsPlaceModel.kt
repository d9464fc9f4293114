/*
 * Holds one place's details as parsed from JSON by Gson: address, phone, coordinates, opening
 * times, rating and its departments, each nesting its products. Each SerializedName gives the
 * exact JSON key, including mixed casing such as Approved and time_Start.
 */
package com.brareto.sa.data.Model.Placedetails

import com.brareto.sa.data.Model.UserData.Location
import com.google.gson.annotations.SerializedName

/**
 * Flags such as approved, hasAgreement and hasGoogle are strings rather than booleans, and close
 * is an untyped list, so readers must interpret their values. Coordinates appear both as lat/long
 * and inside location.
 */
data class DetailsPlaceModel(
        @SerializedName("address")
        var address: String="",
        @SerializedName("Approved")
        var approved: String="",
        @SerializedName("close")
        var close: List<Any> = emptyList(),
        @SerializedName("departments")
        var departments: List<Department> = emptyList(),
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
        var location: Location= Location(),
        @SerializedName("long")
        var long: Double=0.0,
        @SerializedName("phoneNo")
        var phoneNo: String="",
        @SerializedName("place_id")
        var placeId: String="",
        @SerializedName("rating")
        var rating: Int=0,
        @SerializedName("time_end")
        var timeEnd: String="",
        @SerializedName("time_Start")
        var timeStart: String=""
)
