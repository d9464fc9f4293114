/*
 * Generic Gson envelope: "value" fills status, "msg" fills message and "data" fills the typed
 * payload.
 */
package com.brareto.sa.Network.Model.BaseResponse

import com.google.gson.annotations.SerializedName

class GeneralResponse<T> {
    @SerializedName("value")
    var status = ""
    @SerializedName("msg")
    var message: String? = null

    var data: T? = null

    /**
     * Only "1" or "2" count as success, so an empty default fails.
     */
    val isRequestSuccess: Boolean
        get() = status == "1" || status == "2"
}
