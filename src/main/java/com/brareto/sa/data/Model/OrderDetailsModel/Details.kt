/*
 * Key-value pair like OfferModel's Details, but Serializable for Java serialization.
 */
package com.brareto.sa.data.Model.OrderDetailsModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Details : Serializable {
    @SerializedName("key")
    var key: String? = null
    @SerializedName("value")
    var value: String? = null
}
