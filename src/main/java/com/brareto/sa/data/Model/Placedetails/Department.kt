/*
 * Describes a place's department and its products, mapped from JSON keys by Gson.
 */
package com.brareto.sa.data.Model.Placedetails

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor and missing keys keep these
 * defaults.
 */
data class Department(
        @SerializedName("department_id")
        var departmentId: String="",
        @SerializedName("departmentName")
        var departmentName: String="",
        @SerializedName("products")
        var products: List<Product> = emptyList(),
        @SerializedName("timeAdd")
        var timeAdd: String=""
):IPlaceRow,Serializable
