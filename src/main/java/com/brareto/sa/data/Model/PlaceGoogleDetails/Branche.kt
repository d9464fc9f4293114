/*
 * A branch's distance and address as read from JSON, exposed read-only through getters; both
 * default to "".
 */
package com.brareto.sa.data.Model.PlaceGoogleDetails

import com.google.gson.annotations.SerializedName

class Branche {
    @SerializedName("distance")
    private var distance: String = ""
    @SerializedName("address")
    private var address: String = ""

    fun getDistance(): String = distance

    fun getAddress(): String = address
}
