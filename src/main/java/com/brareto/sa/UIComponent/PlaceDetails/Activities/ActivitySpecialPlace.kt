/*
 * Shows one store's detail screen. It reads a store id from the launching intent and fetches the
 * store through homeRepositry on the main dispatcher. It then fills the title, the icon and the
 * share text, and copies store fields into two fragments that take turns in one container. Two
 * tabs swap between the store-info fragment and the waiting-orders fragment, flipping the tab
 * backgrounds to mark the active one. The fragments are created in initViews before onGetData
 * runs, because onSetUIData writes into them.
 */
package com.brareto.sa.UIComponent.PlaceDetails.Activities

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Network.Extentions.homeRepositry
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Authentication.Activities.ActivityLogin
import com.brareto.sa.UIComponent.PlaceDetails.Fragment.PlaceWaitingOrders
import com.brareto.sa.UIComponent.PlaceDetails.Fragment.SpecialStoreFragment
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.Utils.Extentions.setVisibility
import com.brareto.sa.Utils.Utilities.Util
import com.brareto.sa.data.Model.PlaceGoogleDetails.PlaceSpecialModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivitySpecialPlace : ParentActivity(), OnMapReadyCallback {
    /**
     * Both fragments are created once and reused on every tab swap, so the fields onSetUIData sets
     * on them carry over between swaps.
     */
    internal lateinit var placeFragment: SpecialStoreFragment
    internal lateinit var fragmentWaitingOrders: PlaceWaitingOrders
    var mPlaceModel: PlaceSpecialModel? = null
    /**
     * When true, onSetUIData opens the waiting-orders tab first instead of the store-info tab.
     */
    var isDelever = false
    internal var store_id: Int? = null
    var bundle = Bundle()
    lateinit var content_tab: View
    var mPath: String? = null
    override fun shouldHideInputType(): Boolean {
        return false
    }

    override fun initViews() {
        onSetActionToView(
            *arrayOf(
                findViewById(R.id.share_icon),
                findViewById(R.id.tv_resturant_info),
                findViewById(R.id.tv_postpone_orders)
            )
        )
        content_tab = findViewById(R.id.content_tab)
        // Defaults to 0 when the extra is missing, and that 0 is then passed to onGetStoreDetails.
        store_id = intent.getIntExtra(Constant.PassingKeys.MODEL, 0)
        // Records in the companion flag that this screen has been created.
        ActivitySpecialPlace.isActive = true
        fragmentWaitingOrders = PlaceWaitingOrders()
        placeFragment = SpecialStoreFragment()
        // Only logged-in users get the tab row's visibility set from isDelegate. For logged-out
        // users the row keeps whatever visibility the layout gives it.
        if (preferancesHelper.loginStatus) {
            var isDelegate = preferancesHelper.userData?.isDelegate
            setVisibility(content_tab, isDelegate!!)
        }
        onGetData()
    }

    override fun shouldConfigureToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_place
    }

    override fun onClick(v: View?) {
        // Each branch compares the clicked view against a fresh lookup, so only the three views
        // registered in initViews trigger anything.
        if (v == (findViewById<View>(R.id.share_icon))) {
            // mPath stays null until the store details arrive, so sharing before then does
            // nothing.
            if (null != mPath)
                Util.ShareText(this, mPath!!)
        } else if (v == (findViewById<View>(R.id.tv_resturant_info))) {
            showResturant_info()
        } else if (v == findViewById<View>(R.id.tv_postpone_orders)) {
            showPostponed()

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onMapReady(googleMap: GoogleMap) {}


    /**
     * replace leaves a single fragment in make_order_frame, which is what the tab methods rely on
     * when they ask which fragment is current.
     */
    fun replaceFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.make_order_frame, fragment)
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.commit()
    }

    fun showResturant_info() {
        // onSetUIData places the first fragment only after the store details arrive; until then
        // the tab does nothing.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.make_order_frame) ?: return

        var name = currentFragment.javaClass.name

        // Comparing class names makes a tap on the already active tab a no-op, so the same
        // fragment is never replaced with itself.
        if (name == PlaceWaitingOrders::class.java.name) {
            replaceFragment(placeFragment)
            var view= findViewById<TextView>(R.id.tv_resturant_info)
            view!!.setBackgroundResource(R.drawable.solid_dark_gray)
            findViewById<TextView>(R.id.tv_postpone_orders).setBackgroundResource(R.color.white)

        }
    }
    fun showPostponed() {
        // Logged-out users are sent to the login screen instead of seeing waiting orders.
        if (preferancesHelper.loginStatus) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.make_order_frame) ?: return
            var name = currentFragment.javaClass.name
            if (name == SpecialStoreFragment::class.java.name) {
                replaceFragment(fragmentWaitingOrders)
                findViewById<TextView>(R.id.tv_resturant_info).setBackgroundResource(R.color.white)
                findViewById<TextView>(R.id.tv_postpone_orders).setBackgroundResource(R.drawable.solid_dark_gray)

            }
        } else {
            onStartActivity(this, ActivityLogin(), null)
        }

    }


    fun onGetData() {
        // Runs on the main dispatcher, so the UI updates after the fetch need no thread switch.
        // The progress dialog covers the time spent waiting for onGetStoreDetails.
        scope.launch(Dispatchers.Main) {
            showProgressDialog()
            val res = homeRepositry.onGetStoreDetails(
                store_id,
                preferancesHelper.lat,
                preferancesHelper.lang
            )
            hideProgressDialog()
            onSetUIData(res)
        }
    }

    private fun onSetUIData(response: PlaceSpecialModel?) {
        mPlaceModel = response
        // Missing fields print as the text null in templates. For example, name Cafe, address Main
        // St and no website give "Cafe\nMain St\nnull".
        mPath =
            ("${mPlaceModel?.store?.name}" + "\n"
                    + "${mPlaceModel?.store?.address}" + "\n"
                    + "${mPlaceModel?.store?.placeWebsite}")

        findViewById<TextView>(R.id.title_text)?.setText(mPlaceModel?.store?.name)
        val view = findViewById<CircleImageView>(R.id.iv_place_image)
        view.loadImageFromUrl( mPlaceModel?.store?.icon)

        // The store is stored under the same MODEL key used to read the store id from the intent.
        bundle.putSerializable(Constant.PassingKeys.MODEL, mPlaceModel?.store)
        // The waiting-orders fragment gets the place id, place ref and store id here, before it is
        // ever shown.
        fragmentWaitingOrders.place_id = mPlaceModel?.store?.placeId
        fragmentWaitingOrders.place_ref = mPlaceModel?.store?.placeRef
        fragmentWaitingOrders.store_id = mPlaceModel?.store?.id
        placeFragment.mPlace = mPlaceModel
        // This is the first fragment placed in the container. Until it runs, both tab methods
        // return early.
        if (isDelever) {
            replaceFragment(fragmentWaitingOrders)
            val view = findViewById<TextView>(R.id.tv_resturant_info)
           view .setBackgroundResource(R.color.white)
            findViewById<TextView>(R.id.tv_postpone_orders).setBackgroundResource(R.drawable.solid_dark_gray)
        } else {
            replaceFragment(placeFragment)
        }

    }

    companion object {
        /**
         * A single flag shared across all instances, set true whenever initViews runs.
         */
        var isActive = false

    }
}
