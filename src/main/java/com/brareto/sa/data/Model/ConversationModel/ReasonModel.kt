/*
 * A reason text from JSON, with an isSelect selection flag.
 */
package com.brareto.sa.data.Model.ConversationModel

import com.google.gson.annotations.SerializedName

class ReasonModel(
    @SerializedName("reason")
    var reason: String? = null,
    var isSelect: Boolean = false
)
