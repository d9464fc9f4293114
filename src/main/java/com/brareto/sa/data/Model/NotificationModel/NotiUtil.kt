/*
 * Holds the nested data payload of a notification, which NotificationModel reads through its data
 * field.
 */
package com.brareto.sa.data.Model.NotificationModel

import com.google.gson.annotations.SerializedName

class NotiUtil{
    /**
     * The JSON key store_id fills the field named place_id.
     */
    @SerializedName("store_id")
    var place_id:Int? = 0
    @SerializedName("place_ref")
    var place_ref:String? = null
    @SerializedName("order_id")
    var order_id:String? = null

    @SerializedName("place_name")
    var place_name:String? = null
    @SerializedName("bid_id")
    var bid_id:String? = null
    @SerializedName("conversation_id")
    var conversation_id:String? = null
}
