/*
 * Holds a user's amount, points, user id and user type, all kept as strings, empty by default.
 */
package com.brareto.sa.data.Model.UserBanks

import com.google.gson.annotations.SerializedName

data class UserBank(
    @SerializedName("amount")
    var amount: String = "",
    @SerializedName("points")
    var points: String = "",
    @SerializedName("user_id")
    var userId: String = "",
    @SerializedName("userType")
    var userType: String = ""
)
