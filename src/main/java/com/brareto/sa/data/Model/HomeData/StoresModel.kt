/*
 * Gson maps a store list response here, reading places from either the places or nearstores key.
 */
package com.brareto.sa.data.Model.HomeData

import com.google.gson.annotations.SerializedName

data class StoresModel(
    @SerializedName("next_page_token")
    var nextPageToken:String = "",
    @SerializedName(value = "places", alternate = ["nearstores"])
    var places:List<Place> = listOf(),
    @SerializedName("specialstores")
    var specialstores:List<Place> = listOf()
){
   /**
    * Returns a new list with special stores ahead of places.
    */
   fun onGetAllPlaces():ArrayList<Place>{
        val list = arrayListOf<Place>()
        list.addAll(specialstores)
        list.addAll(places)
        return list
    }
}
