/*
 * Gson-mapped country record with the same scalar fields as Country but no cities, each defaulting
 * to an empty string or zero.
 */
package com.brareto.sa.data.Model.CountryModel

import com.google.gson.annotations.SerializedName

data class CurrentCountry(

	@field:SerializedName("currency")
	var currency: String = "",

	@field:SerializedName("id")
	var id: Int = 0,

	@field:SerializedName("iso")
	var iso: String = "",

	@field:SerializedName("key")
	var key: String = "",

	@field:SerializedName("name")
	var name: String = ""
)
