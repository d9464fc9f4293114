/*
 * Flat, Java-serializable Gson model for assorted server values, where each property binds one
 * JSON key. Absent keys keep the defaults declared here.
 */
package com.brareto.sa.Network.Model.UtilModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UtilModel: Serializable {

    @SerializedName("share_title")
    var share_title: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("min_expected_price")
    var min_expected_price = 0.0

    @SerializedName("max_expected_price")
    var max_expected_price = 0.0

    /**
     * The property name differs from the JSON key allow_km_price, so only the annotation links
     * them.
     */
    @SerializedName("allow_km_price")
    var isAllow_km_price = false

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("numactiveOrders")
    var numActiveOrders = 0

    /**
     * This counter is filled from the key nearWaitingOrders.
     */
    @SerializedName("nearWaitingOrders")
    var numActiveWaiting = 0

    @SerializedName("whatsphone")
    var whatsphone: String? = null

    /**
     * conversation_id is parsed as an Int and defaults to 0.
     */
    @SerializedName("conversation_id")
    var conversation = 0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("num_notifications")
    var num_notifications = 0

    /**
     * Unlike the other strings, this defaults to empty rather than null.
     */
    @SerializedName("points")
    var points: String? = ""
}
