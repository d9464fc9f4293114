/*
 * Gson model with a single id, which defaults to empty.
 */
package com.brareto.sa.Network.Model.UtilModel

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("id")
    val id: String = ""
)
