/*
 * Home screen whose bottom bar switches between the main, orders and settings fragments in one
 * container. Two order-tab buttons set Cash.mCurrentOrderTaps to 0 or 1. On start it asks for fine
 * location if that is not granted, or else stores the last known position as lat and lang strings
 * in preferences. It then resets the tab to 0 and shows the main screen. The orders fragment is
 * made only on first use by a signed-in user.
 */
package com.brareto.sa.UIComponent.Home.Activities

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Authentication.Activities.ActivityLogin
import com.brareto.sa.UIComponent.Home.Fragments.FragmentMain
import com.brareto.sa.UIComponent.Home.Fragments.MyOrdersFragment
import com.brareto.sa.UIComponent.Home.Fragments.SettingsFragment
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.Utils.Extentions.setVisibility
import com.brareto.sa.data.local.Cash
import kotlinx.android.synthetic.main.activity_home.*

private const val LOCATION_CODE = 101

class HomeActivity : ParentActivity() {

    private val mMainFragment = FragmentMain()
    private var mOrdersFragment: MyOrdersFragment? = null
    private val mSettingsFragment = SettingsFragment()

    override fun getLayoutId() = R.layout.activity_home

    override fun isFullScreen() = false

    override fun shouldHideInputType() = true

    override fun shouldConfigureToolbar() = false

    override fun initViews() {
        onSetActionToView(btn_home, btn_my_orders, btn_settings, btn_active_orders, btn_finished_orders)
        onSetLocation()
        // The tab value starts at 0, the same value the active-orders button sets.
        Cash.mCurrentOrderTaps.value = 0
        showFragment(mMainFragment)
    }

    override fun onClick(v: View?) {
        when (v) {
            btn_home -> showFragment(mMainFragment)
            btn_my_orders ->
                // MyOrdersFragment reads the signed-in user, so a guest is asked to sign in.
                if (preferancesHelper.loginStatus)
                    showFragment(mOrdersFragment ?: MyOrdersFragment().also { mOrdersFragment = it })
                else
                    onStartActivity(ActivityLogin())
            btn_settings -> showFragment(mSettingsFragment)
            btn_active_orders -> Cash.mCurrentOrderTaps.value = 0
            btn_finished_orders -> Cash.mCurrentOrderTaps.value = 1
        }
    }

    /**
     * Screens are added once and then only shown or hidden, so MyOrdersFragment observes the order
     * tabs once and FragmentMain keeps its loaded places.
     */
    private fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // Every added fragment is hidden first, so only the target is visible after the commit.
        supportFragmentManager.fragments.forEach { transaction.hide(it) }
        if (!fragment.isAdded) transaction.add(R.id.home_container, fragment)
        transaction.show(fragment).commit()
        // The tab buttons show only while the orders screen is in front.
        ll_order_taps.setVisibility(fragment is MyOrdersFragment)
    }

    private fun onSetLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_CODE)
            // No location is read yet; onRequestPermissionsResult calls back here once the user
            // grants it.
            return
        }
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The last fix of each enabled provider is tried and the first non-null one wins. With
        // none, the stored coordinates stay as they were.
        manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.firstOrNull()?.let {
            preferancesHelper.lat = it.latitude.toString()
            preferancesHelper.lang = it.longitude.toString()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grant array counts as not granted, so the location is not read.
        if (requestCode == LOCATION_CODE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
            onSetLocation()
    }
}
