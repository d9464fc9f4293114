/*
 * Gson-mapped pair of texts, terms and about, each defaulting to empty.
 */
package com.brareto.sa.Network.Model.TermsModel

import com.google.gson.annotations.SerializedName

data class TermsModel(
    @SerializedName("terms")
    var terms: String = "",
    @SerializedName("about")
    var about: String = ""
)
