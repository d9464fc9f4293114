/*
 * Holds a location as a list of double coordinates plus a type string.
 */
package com.brareto.sa.data.Model.UserData

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("coordinates")
    var coordinates: List<Double> = emptyList(),
    @SerializedName("type")
    var type: String = ""
)
