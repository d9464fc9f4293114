package com.brareto.sa.data.Model.ConversationModel

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A chat message; sender is "you" for the signed-in user's own messages.
 */
class Messages(
    @SerializedName("sender")
    var sender: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("avatar")
    var avatar: String? = null
) {
    /**
     * A map message carries its position in content as {"lat": .., "lang": ..}.
     */
    fun onGetGeoModel(): GeoModel? = Gson().fromJson(content, GeoModel::class.java)

    /**
     * The field names must stay lat and lang to match the content JSON.
     */
    class GeoModel(var lat: Double = 0.0, var lang: Double = 0.0)
}
