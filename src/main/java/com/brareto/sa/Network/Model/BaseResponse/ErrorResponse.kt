/*
 * Gson-mapped error body with a status string and an optional message, and Java-serializable.
 */
package com.brareto.sa.Network.Model.BaseResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ErrorResponse : Serializable {
    @SerializedName("status")
    var status = ""
    @SerializedName("message")
    var message : String? = null
}
