package com.brareto.sa.UIComponent.Order.Fragments

import com.brareto.sa.Network.Extentions.ordersRepository
import com.brareto.sa.data.Model.OrderDetailsModel.OrderDetailsModel

/**
 * The client's finished orders, listed like the running ones.
 */
class FragmentClientFinishOrders : FragmentClientActiveOrders() {
    /**
     * Only the source changes. Loading, the empty state and the "open"-only tap rule come from the
     * parent.
     */
    override suspend fun onLoad(): List<OrderDetailsModel>? = ordersRepository.onGetFinishOrders()
}
