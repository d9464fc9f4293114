/*
 * Gson-mapped response pairing the full country list with the current country, plus a helper that
 * turns the list into text labels.
 */
package com.brareto.sa.data.Model.CountryModel

import com.google.gson.annotations.SerializedName

data class CountryModel(

	@field:SerializedName("countries")
	var countries: List<Country> = listOf(),

	@field:SerializedName("currentCountry")
	var currentCountry: CurrentCountry = CurrentCountry()
){
	/**
	 * Gives one label per country as iso then key in parentheses, e.g. iso "AB" with key "12"
	 * gives "AB(12)".
	 */
	fun onGetCountry():ArrayList<String>{
		val countryListString=ArrayList<String>()
		for (country in countries)
			countryListString.add(country.iso+"("+country.key+")")
		return countryListString
	}
}
