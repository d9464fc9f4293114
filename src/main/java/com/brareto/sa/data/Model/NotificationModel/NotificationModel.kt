/*
 * Gson fills one notification from JSON, with its text, seen and status values and links to a
 * place, bid or conversation, plus a nested NotiUtil payload.
 */
package com.brareto.sa.data.Model.NotificationModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NotificationModel : Serializable {

    @SerializedName("user_id")
    var user_id:Int = 0

    @SerializedName("id")
    var id:Int = 0

    @SerializedName("text")
    var text:String? = null

    @SerializedName("image")
    var image:String? = null

    @SerializedName("date")
    var date:String? = null

    @SerializedName("seen")
    var seen:String? = null
    @SerializedName("key")
    var key:String? = null
    @SerializedName("place_id")
     var place_id:String? = null
    @SerializedName("order_status")
    var order_status:String? = null
    @SerializedName("name")
    var name:String? = null
    @SerializedName("place_ref")
    var place_ref:String? = null
    /**
     * Unlike NotiUtil, this reads conversation_id as an Int, defaulting to 0 when absent.
     */
    @SerializedName("conversation_id")
    var conversation_id:Int = 0
    @SerializedName("bid_id")
    var bid_id:String? = null
    @SerializedName("data")
    var data:NotiUtil? = null
}
