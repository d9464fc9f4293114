/*
 * Lists the client's orders in a swipe-to-refresh recycler and reloads them on demand. initViews
 * builds the adapter with an empty list, registers this fragment as its click listener and starts
 * the first load. onGetData shows the progress view, awaits onLoad on scope, then hides progress,
 * shows the empty-state view when the result is null or empty, and replaces the adapter's rows. A
 * subclass changes only onLoad to list another set of orders. Tapping an order whose status is
 * "open" shows OrderMessageDialog; any other status ignores the tap.
 */
package com.brareto.sa.UIComponent.Order.Fragments

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.brareto.sa.Base.BaseFragment
import com.brareto.sa.Listners.OnItemClickListener
import com.brareto.sa.Network.Extentions.ordersRepository
import com.brareto.sa.Network.Extentions.scope
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Order.Components.OrderMessageDialog
import com.brareto.sa.UIComponent.Order.Controllers.AdapterClientOrders
import com.brareto.sa.Utils.Extentions.setVisibility
import com.brareto.sa.data.Model.OrderDetailsModel.OrderDetailsModel
import kotlinx.android.synthetic.main.fragment_order_list.view.*
import kotlinx.coroutines.launch

/**
 * The client's running orders; tapping an open one offers to cancel it.
 */
open class FragmentClientActiveOrders : BaseFragment(), OnItemClickListener {
    lateinit var mAdapter: AdapterClientOrders

    override fun getLayoutId(): Int = R.layout.fragment_order_list

    override fun initViews(view: View) {
        mAdapter = AdapterClientOrders(requireContext(), ArrayList())
        mAdapter.setOnItemClickListener(this)
        view.recycler.adapter = mAdapter
        view.swiperefresh.setOnRefreshListener { onGetData() }
        onGetData()
    }

    open suspend fun onLoad(): List<OrderDetailsModel>? = ordersRepository.onGetActiveOrders()

    fun onGetData() {
        scope.launch {
            view?.mProgress?.setVisibility(true)
            view?.mState?.setVisibility(false)
            val orders = onLoad()
            // The view may be gone once the answer arrives.
            val v = view ?: return@launch
            v.swiperefresh.isRefreshing = false
            v.mProgress.setVisibility(false)
            v.mState.setVisibility(orders.isNullOrEmpty())
            // A null result becomes an empty list, so the rows shown before are cleared rather
            // than kept.
            mAdapter.updateAll(orders.orEmpty())
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // position indexes the adapter's current list, which the last updateAll replaced.
        val model = mAdapter.getData()[position]
        if (model.status != "open") return
        val dialog = OrderMessageDialog(requireActivity(), model)
        // The list is read again when the dialog closes, so a cancelled order leaves it.
        dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && isAdded) onGetData()
        })
        dialog.show(childFragmentManager, null)
    }

    override fun onClick(v: View) {}
}
