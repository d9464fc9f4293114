/*
 * Wraps one page of place results: a page value plus its list of PlaceData entries.
 */
package com.brareto.sa.data.Model.PlaceModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PlacePojo(
    @SerializedName("page")
    var page: String="",
    @SerializedName("placeData")
    var placeData: List<PlaceData> = listOf()
): Serializable
