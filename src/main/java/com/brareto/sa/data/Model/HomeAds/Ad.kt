/*
 * Holds one advertisement that Gson reads from the JSON keys id, image and store_id.
 */
package com.brareto.sa.data.Model.HomeAds

import com.google.gson.annotations.SerializedName

data class Ad(

	@SerializedName("id") var id: Int = 0,

	@SerializedName("image") var image: String = "",

	@SerializedName("store_id") var store_id: Int = 0

)
