/*
 * Shows one of four order lists in a child container. The shared Cash.mCurrentOrderTaps value
 * picks active (0) or finished (anything else), and mDeleverState picks delegate lists over client
 * ones. The observer and both tab handlers each re-derive this pair and call replaceFragment.
 */
package com.brareto.sa.UIComponent.Home.Fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.brareto.sa.Base.BaseFragment
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Delegate.Fragments.FragmentDelegateActiveOrders
import com.brareto.sa.UIComponent.Delegate.Fragments.FragmentDelegateFinishOrders
import com.brareto.sa.UIComponent.Order.Fragments.FragmentClientActiveOrders
import com.brareto.sa.UIComponent.Order.Fragments.FragmentClientFinishOrders
import com.brareto.sa.Utils.Extentions.setVisibility
import com.brareto.sa.data.local.Cash

class MyOrdersFragment: BaseFragment() {

    /**
     * Only showDelever and showMyOrders change this flag, and each does nothing if the state
     * already matches.
     */
    var mDeleverState = false
    /**
     * These instances are created once and reused on every switch.
     */
    var mClientActiveFragment = FragmentClientActiveOrders()
    var mDelegateActiveFragment = FragmentDelegateActiveOrders()
    var mClientFinishFragment = FragmentClientFinishOrders()
    var mDelegateFinishFragment = FragmentDelegateFinishOrders()

    override fun initViews(view: View) {
        // Throws when userData is null; only delegates see the tabs that switch lists.
        if (preferancesHelper.userData!!.isDelegate)
            requireView().findViewById<LinearLayout>(R.id.order_bar).setVisibility(true)
        else
            requireView().findViewById<LinearLayout>(R.id.order_bar).setVisibility(false)

        onSetActionToView(
            arrayOf(
                requireView().findViewById<TextView>(R.id.tv_orders),
                requireView().findViewById<TextView>(R.id.tv_delevers)
            )
        )

        // The observer below may replace this at once if LiveData already holds a value.
        replaceFragment(mClientActiveFragment)

        Cash.mCurrentOrderTaps.observe(viewLifecycleOwner, Observer {
            // A null value falls to else, so null in delegate mode shows mDelegateFinishFragment.
            val replaceFragment = when (Cash.mCurrentOrderTaps.value) {
                0 -> {
                    if (mDeleverState)
                        mDelegateActiveFragment
                    else
                        mClientActiveFragment
                }
                else -> {
                    if (mDeleverState)
                        mDelegateFinishFragment
                    else
                        mClientFinishFragment
                }
            }

            replaceFragment(replaceFragment)
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_orders
    }

    override fun onClick(view: View) {
        when (view) {
            requireView().findViewById<TextView>(R.id.tv_orders) -> {
                showMyOrders()
            }
            requireView().findViewById<TextView>(R.id.tv_delevers) -> {
                showDelever()
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the swap run even after state is saved, though it may be lost
     * on restore.
     */
    fun replaceFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment, fragment)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commitAllowingStateLoss()
    }

    /**
     * For example, tab 0 with client lists showing swaps in mDelegateActiveFragment and moves the
     * dark background to the delegate tab.
     */
    fun showDelever() {
        if (!mDeleverState) {
            mDeleverState = true
            replaceFragment(
                when (Cash.mCurrentOrderTaps.value) {
                    0 -> mDelegateActiveFragment
                    else -> mDelegateFinishFragment
                }
            )
            requireView().findViewById<TextView>(R.id.tv_orders).setBackgroundResource(R.color.white)
            requireView().findViewById<TextView>(R.id.tv_delevers)
                .setBackgroundResource(R.drawable.solid_dark_gray)
        }
    }

    /**
     * Mirrors showDelever, returning to the client list for the current tab.
     */
    fun showMyOrders() {
        if (mDeleverState) {
            mDeleverState = false

            replaceFragment(
                when (Cash.mCurrentOrderTaps.value) {
                    0 -> mClientActiveFragment
                    else -> mClientFinishFragment
                }
            )
            requireView().findViewById<TextView>(R.id.tv_delevers).setBackgroundResource(R.color.white)
            requireView().findViewById<TextView>(R.id.tv_orders)
                .setBackgroundResource(R.drawable.solid_dark_gray)
        }
    }
}
