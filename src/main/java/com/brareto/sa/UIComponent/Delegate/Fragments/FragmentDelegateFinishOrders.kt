/*
 * Same screen as the active-orders list, loading finished delegate orders through onLoad.
 */
package com.brareto.sa.UIComponent.Delegate.Fragments

import com.brareto.sa.Network.Extentions.delegateRepositry
import com.brareto.sa.data.Model.OrderDetailsModel.OrderModel

class FragmentDelegateFinishOrders : FragmentDelegateActiveOrders() {
    override suspend fun onLoad(): List<OrderModel>? = delegateRepositry.onGetFinishOrders()
}
