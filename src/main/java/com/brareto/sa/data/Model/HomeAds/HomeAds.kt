/*
 * Wraps a list of Ad entries that Gson reads, together with a notification count.
 */
package com.brareto.sa.data.Model.HomeAds

import com.google.gson.annotations.SerializedName

data class HomeAds(

	@SerializedName("ads") var ads: List<Ad> = emptyList(),

	@SerializedName("num_notifications") var numNotifications: Int = 0

)
