/*
 * Lists orders in a RecyclerView with pull-to-refresh. initViews sets up an empty
 * AdapterWaitingOrders and loads once, and each swipe loads again through onGetData. onLoad is the
 * open hook that picks which list to fetch, so FragmentDelegateFinishOrders reuses the whole
 * screen with a different call.
 */
package com.brareto.sa.UIComponent.Delegate.Fragments

import android.view.View
import com.brareto.sa.Base.BaseFragment
import com.brareto.sa.Network.Extentions.delegateRepositry
import com.brareto.sa.Network.Extentions.scope
import com.brareto.sa.R
import com.brareto.sa.UIComponent.PlaceDetails.Adapter.AdapterWaitingOrders
import com.brareto.sa.Utils.Extentions.setVisibility
import com.brareto.sa.data.Model.OrderDetailsModel.OrderModel
import kotlinx.android.synthetic.main.fragment_order_list.view.*
import kotlinx.coroutines.launch

/**
 * The orders the signed-in delegate is delivering, shown as the delegate reads an order.
 */
open class FragmentDelegateActiveOrders : BaseFragment() {
    lateinit var mAdapter: AdapterWaitingOrders

    override fun getLayoutId(): Int = R.layout.fragment_order_list

    override fun initViews(view: View) {
        mAdapter = AdapterWaitingOrders(requireContext(), ArrayList())
        view.recycler.adapter = mAdapter
        view.swiperefresh.setOnRefreshListener { onGetData() }
        onGetData()
    }

    open suspend fun onLoad(): List<OrderModel>? = delegateRepositry.onGetActiveOrders()

    fun onGetData() {
        scope.launch {
            view?.mProgress?.setVisibility(true)
            view?.mState?.setVisibility(false)
            val orders = onLoad()
            // The view may be gone by the time the request returns, and in that case the result is
            // dropped.
            val v = view ?: return@launch
            v.swiperefresh.isRefreshing = false
            v.mProgress.setVisibility(false)
            // A null or empty result shows mState, and the adapter still gets a list, an empty one
            // in that case.
            v.mState.setVisibility(orders.isNullOrEmpty())
            mAdapter.updateAll(orders.orEmpty())
        }
    }

    override fun onClick(v: View) {}
}
