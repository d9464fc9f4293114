package com.brareto.sa.data.Model.CategoryModel

import com.google.gson.annotations.SerializedName

/**
 * select marks the tab chosen on the home screen; it is not sent by the server.
 */
data class CategoryModel(
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("slug")
    var slug: String = "",
    var select: Boolean = false
)
