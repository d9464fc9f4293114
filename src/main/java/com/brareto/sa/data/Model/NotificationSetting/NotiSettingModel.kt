/*
 * Holds a device's notification settings as Gson reads them from JSON. Three flags are kept as
 * strings, and their getters turn them into Booleans.
 */
package com.brareto.sa.data.Model.NotificationSetting

import com.google.gson.annotations.SerializedName

class NotiSettingModel {
    @SerializedName("device_id")
    var device_id: String? = null
    @SerializedName("orders_notify")
    private lateinit var orders_notify: String
    @SerializedName("near_orders_notify")
    private lateinit var near_orders_notify: String
    @SerializedName("show_ads")
    private lateinit var show_ads: String

    /**
     * Only the exact, case-sensitive string "true" yields true, so "True" or "1" give false.
     * Reading the flag before Gson or a setter has filled it throws
     * UninitializedPropertyAccessException.
     */
    fun getOrders_notify(): Boolean {
        return orders_notify == "true"
    }

    fun setOrders_notify(orders_notify: String) {
        this.orders_notify = orders_notify
    }

    fun getNear_orders_notify(): Boolean {
        return near_orders_notify == "true"
    }

    fun setNear_orders_notify(near_orders_notify: String) {
        this.near_orders_notify = near_orders_notify
    }

    fun getShow_ads(): Boolean {
        return show_ads == "true"
    }

    fun setShow_ads(show_ads: String) {
        this.show_ads = show_ads
    }
}
