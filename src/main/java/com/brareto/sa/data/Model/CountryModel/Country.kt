/*
 * Gson-mapped country record whose cities are nested records of the same type; the helper turns
 * those nested entries into a plain list of names.
 */
package com.brareto.sa.data.Model.CountryModel

import com.google.gson.annotations.SerializedName

data class Country(

	@field:SerializedName("currency")
	var currency: String = "",

	@field:SerializedName("id")
	var id: Int = 0,

	@field:SerializedName("iso")
	var iso: String = "",

	@field:SerializedName("key")
	var key: String = "",

	@field:SerializedName("name")
	var name: String = "",

	@field:SerializedName("cities")
	var cities: List<Country> = listOf()
) {
    /**
     * Builds a new list holding each city's name in the order of cities, so an empty cities list
     * gives an empty result.
     */
    fun onGetCities():ArrayList<String>{
        val countryList=ArrayList<String>()
        for (country in cities)
            countryList.add(country.name)
        return countryList
    }

}
