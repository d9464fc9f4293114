/*
 * Key-value pair from JSON; either part is null if missing.
 */
package com.brareto.sa.data.Model.OfferModel

import com.google.gson.annotations.SerializedName

class Details {
    @SerializedName("key")
    var key: String? = null
    @SerializedName("value")
    var value: String? = null
}
