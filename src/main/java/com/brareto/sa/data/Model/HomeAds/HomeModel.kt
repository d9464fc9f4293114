/*
 * Groups a list of Ad items with a list of CategoryModel entries.
 */
package com.brareto.sa.data.Model.HomeAds

import com.brareto.sa.data.Model.CategoryModel.CategoryModel

data class HomeModel(
    var ads: List<Ad> = listOf(),
    var categories: List<CategoryModel> = listOf(),
)
