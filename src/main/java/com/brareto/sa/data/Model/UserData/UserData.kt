/*
 * Holds one user's profile as Gson reads it from JSON: contact details, position, counters, money
 * totals and flags. Most values are nullable strings, and a few have non-null defaults. The class
 * implements java.io.Serializable, so a whole instance can be serialized.
 */
package com.brareto.sa.data.Model.UserData

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserData : Serializable {


    @SerializedName("active")
    var active: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("avatar")
    var avatar: String? = null

    @SerializedName("balance")
    var balance: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("date")
    var date: String? = null

    @SerializedName("device_id")
    var device_id: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("id")
    var id: Int=0

    /**
     * The JSON key "long" lands in lang; together with lat it gives the position, both kept as
     * strings.
     */
    @SerializedName("long")
    var lang: String? = null

    @SerializedName("lat")
    var lat: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("num_comments")
    var num_comments: Int=0

    @SerializedName("num_orders")
    var num_orders: Int=0

    @SerializedName("num_rating")
    var num_rating: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("token")
    var token: String? = null

    @SerializedName("total_bills")
    var total_bills: String? = null

    @SerializedName("total_delivery_fees")
    var total_delivery_fees: String? = null

    @SerializedName("total_family_income")
    var total_family_income: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("google_key")
    var google_key: String=""

    @SerializedName("time_zone")
    var time_zone: String=""

    /**
     * The flags terms_agreed and delegate are text rather than Boolean, and both default to
     * "false".
     */
    @SerializedName("terms_agreed")
    var terms_agreed: String="false"

    @SerializedName("delegate")
    var delegate: String = "false"

    @SerializedName("rate")
    var rating: Float? = 0.0f

    /**
     * The check is case-sensitive: only the exact text "true" gives true, so "True" or "1" gives
     * false.
     */
    val isDelegate: Boolean get() = delegate == "true"
}
