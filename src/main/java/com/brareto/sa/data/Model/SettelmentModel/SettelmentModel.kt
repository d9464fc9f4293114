/*
 * Carries one settlement record read by Gson, and every field has a default, so missing keys stay
 * blank or zero.
 */
package com.brareto.sa.data.Model.SettelmentModel

import com.google.gson.annotations.SerializedName

data class SettelmentModel(
    @SerializedName("appPercent")
    var appPercent: String="",
    @SerializedName("hasGoogle")
    var hasGoogle: String="",
    @SerializedName("item_id")
    var itemId: String="",
    @SerializedName("SendNumber")
    var sendNumber: Int=0,
    @SerializedName("total_Price")
    var totalPrice: String=""

)
