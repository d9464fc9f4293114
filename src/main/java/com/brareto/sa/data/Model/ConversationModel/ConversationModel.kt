package com.brareto.sa.data.Model.ConversationModel

import com.brareto.sa.data.Model.OrderDetailsModel.OrderDetailsModel
import com.brareto.sa.data.Model.UserData.UserData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The order of a conversation and the user on its other side.
 */
class ConversationModel(
    @SerializedName("order")
    var order: OrderDetailsModel? = null,
    @SerializedName("second_user")
    var seconduser: UserData? = null
) : Serializable
