package com.brareto.sa.data.Model.PlaceGoogleDetails

import com.google.gson.annotations.SerializedName

/**
 * A special store with its branches.
 */
data class PlaceSpecialModel(
    @SerializedName("store")
    var store: PlaceGoogleModel = PlaceGoogleModel(),
    @SerializedName("branches")
    var branches: List<Branche> = emptyList()
)
