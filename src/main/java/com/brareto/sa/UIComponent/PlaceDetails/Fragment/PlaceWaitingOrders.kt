package com.brareto.sa.UIComponent.PlaceDetails.Fragment

import com.brareto.sa.Network.Extentions.delegateRepositry
import com.brareto.sa.UIComponent.Delegate.Fragments.FragmentDelegateActiveOrders
import com.brareto.sa.data.Model.OrderDetailsModel.OrderModel

/**
 * Orders waiting at this store, for a delegate; ActivitySpecialPlace sets the store's ids.
 */
class PlaceWaitingOrders : FragmentDelegateActiveOrders() {
    var place_id: String? = null
    var place_ref: String? = null
    var store_id: Int? = null

    /**
     * The stored device position goes with the store's ids. lat and lang are "" until set, and any
     * id left null is sent as null.
     */
    override suspend fun onLoad(): List<OrderModel>? = delegateRepositry.onGetWaitingPlaceOrders(
        preferancesHelper.lat, preferancesHelper.lang, store_id, place_id, place_ref
    )
}
