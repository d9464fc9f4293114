/*
 * Groups the advertisement and department lists that Gson reads. Each list is empty when its key
 * is missing.
 */
package com.brareto.sa.data.Model.HomeClientModel

import com.google.gson.annotations.SerializedName

data class HomeClientModel(

	@SerializedName("dataAdvertise") var dataAdvertise: List<DataAdvertise> = emptyList(),

	@SerializedName("dataDepartment") var dataDepartment: List<DataDepartment> = emptyList()

)
