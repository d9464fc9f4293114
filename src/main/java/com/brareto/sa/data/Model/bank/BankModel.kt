/*
 * Holds one bank account's details as Gson maps them from JSON; the bank_id and delegate_id keys
 * map to camelCase properties, and a key missing from the JSON keeps its empty or zero default.
 */
package com.brareto.sa.data.Model.bank

import com.google.gson.annotations.SerializedName

data class BankModel(
    @SerializedName("accountName")
    var accountName: String = "",
    @SerializedName("accountNumber")
    var accountNumber: Long = 0,
    @SerializedName("bank_id")
    var bankId: String = "",
    @SerializedName("bankName")
    var bankName: String = "",
    @SerializedName("delegate_id")
    var delegateId: String = "",
    @SerializedName("iban")
    var iban: String = "",
    @SerializedName("image")
    var image: String = ""
)
