/*
 * Holds one intro screen entry, a title, details text and image string, each defaulting to empty.
 */
package com.brareto.sa.data.Model.IntroActivity

import com.google.gson.annotations.SerializedName

data class IntroModel(
    @SerializedName("detailsName")
    var detailsName:String = "",
    @SerializedName("image")
    var image:String = "",
    @SerializedName("titleName")
    var titleName:String = "",
)
