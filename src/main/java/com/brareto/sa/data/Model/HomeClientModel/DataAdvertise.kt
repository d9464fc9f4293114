/*
 * Holds a single advertisement image string, which Gson reads from the "image" key.
 */
package com.brareto.sa.data.Model.HomeClientModel

import com.google.gson.annotations.SerializedName

data class DataAdvertise(

	@SerializedName("image") var image: String = ""

)
