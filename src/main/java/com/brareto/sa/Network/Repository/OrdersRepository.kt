/*
 * Creates orders and loads the client's active and finished order lists, each call awaited inside
 * a BaseRepository wrapper with a label. onCreateOrder awaits whichever of the two endpoint
 * Deferreds it chose, so one result path covers both forms. Creation yields a String? message and
 * the lists yield List<OrderDetailsModel>?.
 */
package com.brareto.sa.Network.Repository

import com.brareto.sa.Network.NetworkEndpoint.OrdersEndPoint
import com.brareto.sa.Network.Networking.BaseRepository
import com.brareto.sa.data.Model.OrderDetailsModel.OrderDetailsModel
import okhttp3.MultipartBody

/**
 * isNullOrEmpty treats an empty parts list like null, so an empty list also goes out as the plain
 * form with no multipart body.
 */
class OrdersRepository(private val api: OrdersEndPoint) : BaseRepository() {

    /**
     * Sends the multipart form when there are pictures, the plain form otherwise.
     */
    suspend fun onCreateOrder(
        store_id: String?,
        place_id: String?,
        place_ref: String?,
        place_name: String?,
        icon: String?,
        receive_address: String?,
        receive_lat: Double?,
        receive_long: Double?,
        deliver_address: String?,
        deliver_lat: Double?,
        deliver_long: Double?,
        deliver_time: String?,
        min_expected_price: Double,
        max_expected_price: Double,
        description: String?,
        parts: List<MultipartBody.Part>?
    ): String? = safeApiCallRequest({
        (if (parts.isNullOrEmpty())
            api.onCreateOrder(store_id, place_id, place_ref, place_name, icon, receive_address, receive_lat, receive_long,
                deliver_address, deliver_lat, deliver_long, deliver_time, min_expected_price, max_expected_price, description)
        else
            api.onCreateOrder(store_id, place_id, place_ref, place_name, icon, receive_address, receive_lat, receive_long,
                deliver_address, deliver_lat, deliver_long, deliver_time, min_expected_price, max_expected_price, description, parts)
        ).await()
    }, "create order")

    /**
     * Client-side counterpart of DelegateRepository's lists, typed as OrderDetailsModel rather
     * than OrderModel.
     */
    suspend fun onGetActiveOrders(): List<OrderDetailsModel>? =
        safeApiCallData({ api.onGetActiveOrders().await() }, "client active orders")

    suspend fun onGetFinishOrders(): List<OrderDetailsModel>? =
        safeApiCallData({ api.onGetFinishOrders().await() }, "client finished orders")
}
