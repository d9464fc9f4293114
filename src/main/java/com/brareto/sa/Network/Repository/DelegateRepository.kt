/*
 * Loads the order lists for the delegate side: active orders, finished orders, and orders waiting
 * at one place. Each call awaits inside safeApiCallData and yields List<OrderModel>?.
 */
package com.ezzak.sa.Network.Repository

import com.brareto.sa.Network.NetworkEndpoint.DelegateEndPoint
import com.brareto.sa.Network.Networking.BaseRepository
import com.brareto.sa.data.Model.OrderDetailsModel.OrderModel

class DelegateRepository(private val api: DelegateEndPoint) : BaseRepository() {

    suspend fun onGetActiveOrders(): List<OrderModel>? =
        safeApiCallData({ api.onGetActiveOrders().await() }, "delegate active orders")

    suspend fun onGetFinishOrders(): List<OrderModel>? =
        safeApiCallData({ api.onGetFinishOrders().await() }, "delegate finished orders")

    /**
     * A null lat or lng becomes an empty string, while the store and place ids stay nullable.
     */
    suspend fun onGetWaitingPlaceOrders(lat: String?, lng: String?, store_id: Int?, place_id: String?, place_ref: String?): List<OrderModel>? =
        safeApiCallData({ api.onGetWaitingPlaceOrders(lat.orEmpty(), lng.orEmpty(), store_id, place_id, place_ref).await() }, "place waiting orders")
}
