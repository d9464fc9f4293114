/*
 * Sends ratings of a user or a store and a client's order cancellation. Each call awaits its
 * Deferred inside safeApiCallRequest with a label and yields a String? message. The nullable ids
 * pass to the endpoint unchanged.
 */
package com.brareto.sa.Network.Repository

import com.brareto.sa.Network.NetworkEndpoint.ConversationEndPoint
import com.brareto.sa.Network.Networking.BaseRepository

class ConversationRepository(private val api: ConversationEndPoint) : BaseRepository() {

    suspend fun onRatUser(user_id: Int?, rating: String, comment: String): String? =
        safeApiCallRequest({ api.onRateUser(user_id, rating, comment).await() }, "rate user")

    suspend fun onRateStore(store_id: Int?, rating: String, comment: String): String? =
        safeApiCallRequest({ api.onRateStore(store_id, rating, comment).await() }, "rate store")

    suspend fun onClientCancelOrder(order_id: Int?, reason_id: Int?): String? =
        safeApiCallRequest({ api.onClientCancelOrder(order_id, reason_id).await() }, "cancel order")
}
