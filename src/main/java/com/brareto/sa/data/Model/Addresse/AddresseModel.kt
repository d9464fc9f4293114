/*
 * A saved address with its id, name, text and coordinates, read from JSON; "long" holds the
 * longitude.
 */
package com.brareto.sa.data.Model.Addresse

import com.google.gson.annotations.SerializedName

data class AddresseModel(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("lat")
    var lat: Double = 0.0,
    @SerializedName("long")
    var long: Double = 0.0
)
