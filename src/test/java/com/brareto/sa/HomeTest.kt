/*
 * Tests the home screen and its fragments: tabs, orders, the main page, settings, and back
 * navigation from signed-in root screens. ScreenTest pauses the choreographer and provides shared
 * helpers. They start HomeActivity, find its one visible fragment or a child fragment by container
 * id, click list rows after scrolling to them, and check which activity was started next. Tests
 * sign in where a session is needed, drive clicks with idle() between steps, and check the
 * resulting fragment, visibility, stored preferences or started intent. Repository calls run under
 * runBlocking to set up or read the same data the screens show.
 */
package com.brareto.sa

import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brareto.sa.Network.Extentions.delegateRepositry
import com.brareto.sa.Network.Extentions.ordersRepository
import com.brareto.sa.Network.Extentions.userRepositry
import com.brareto.sa.UIComponent.Authentication.Activities.ActivityLogin
import com.brareto.sa.UIComponent.Delegate.Fragments.FragmentDelegateActiveOrders
import com.brareto.sa.UIComponent.Delegate.Fragments.FragmentDelegateFinishOrders
import com.brareto.sa.UIComponent.Home.Activities.HomeActivity
import com.brareto.sa.UIComponent.Home.Activities.SearchActivity
import com.brareto.sa.UIComponent.Home.Components.AddCouponDialog
import com.brareto.sa.UIComponent.Home.Fragments.FragmentMain
import com.brareto.sa.UIComponent.Home.Fragments.MyOrdersFragment
import com.brareto.sa.UIComponent.Home.Fragments.PlacesFragment
import com.brareto.sa.UIComponent.Home.Fragments.SettingsFragment
import com.brareto.sa.UIComponent.Order.Activities.AddOrderDetailsActivity
import com.brareto.sa.UIComponent.Order.Components.OrderMessageDialog
import com.brareto.sa.UIComponent.Order.Fragments.FragmentClientActiveOrders
import com.brareto.sa.UIComponent.Order.Fragments.FragmentClientFinishOrders
import com.brareto.sa.UIComponent.PlaceDetails.Activities.ActivitySpecialPlace
import com.brareto.sa.UIComponent.Settings.Activities.*
import com.brareto.sa.UIComponent.Settings.Controller.Slider.ImagesAdapter
import com.brareto.sa.UIComponent.Splash.ActivitySplash
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.data.Model.HomeAds.Ad
import com.brareto.sa.data.Model.PlaceGoogleDetails.PlaceGoogleModel
import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** Steps the home and place screens' tests share. */
abstract class ScreenTest : AppTest() {
    /** Frames run only as the clock moves (FragmentMain's hidden SpotsDialog spins on); Picasso needs its manifest provider. */
    @Before
    fun setUpScreens() {
        ShadowChoreographer.setPaused(true)
    }

    fun home() = start(HomeActivity::class.java)
    /**
     * single throws unless exactly one fragment is not hidden, so it also checks that tab switches
     * hide the previous fragment.
     */
    fun shown(h: HomeActivity) = h.supportFragmentManager.fragments.single { !it.isHidden }
    /**
     * Looks up the child fragment currently in the given container.
     */
    fun child(f: Fragment, id: Int) = f.childFragmentManager.findFragmentById(id)
    fun list(f: Fragment): RecyclerView = f.requireView().findViewById(R.id.recycler)
    /**
     * Scrolls first so the holder exists, then clicks the whole row when id is 0, or the row's
     * child with that id.
     */
    fun RecyclerView.row(i: Int, id: Int = 0) {
        scrollToPosition(i); idle()
        findViewHolderForAdapterPosition(i)!!.itemView.let { if (id == 0) it else it.findViewById(id) }.click(); idle()
    }
    /**
     * Takes the next started intent and checks it targets cls, failing on any other screen.
     */
    fun started(cls: Class<*>) = waitForStart().also { assertEquals(cls.name, it.component!!.className) }
}

class HomeTest : ScreenTest() {
    /** True when the app started no screen (asking for permissions aside). */
    private fun noScreenStarted() = generateSequence { nextStarted() }.none { it.component != null }

    @Test
    fun homeShowsMainThenOrdersTabsAndStoresLastLocation() {
        val prefs = signIn()
        val h = home()
        // The fix is set on the location shadow before the permission result is delivered, because
        // that result is what reads it.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 24.5; longitude = 46.25 }
        shadowOf(h.getSystemService(LocationManager::class.java)).apply {
            setLocationEnabled(true)
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        }
        val ask = shadowOf(h).lastRequestedPermission
        shadowOf(app).grantPermissions(*ask.requestedPermissions)
        h.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The coordinates are stored as strings in the preferences.
        assertEquals("24.5" to "46.25", prefs.lat to prefs.lang)
        assertTrue(shown(h) is FragmentMain)
        h.btn_my_orders.click(); idle()
        val orders = shown(h) as MyOrdersFragment
        // The order tabs appear only while the orders screen is shown; they are hidden again once
        // home is chosen.
        assertEquals(View.VISIBLE, h.ll_order_taps.visibility)
        h.btn_finished_orders.click(); idle()
        assertTrue(child(orders, R.id.fragment) is FragmentClientFinishOrders)
        h.btn_active_orders.click(); idle()
        assertEquals(FragmentClientActiveOrders::class.java, child(orders, R.id.fragment)!!.javaClass)
        h.btn_home.click(); idle()
        assertTrue(shown(h) is FragmentMain)
        assertEquals(View.GONE, h.ll_order_taps.visibility)
        // An orders screen taken away no longer follows the tabs.
        h.supportFragmentManager.beginTransaction().remove(orders).commitNow()
        // No assertion follows: the click only has to run without error once the fragment is gone.
        h.btn_finished_orders.click(); idle()
    }

    @Test
    fun backOnASignedInRootScreenPopsItsFragmentThenGoesHome() {
        signIn()
        val root = start(AboutAppActivity::class.java)
        home()
        // A back-stack entry gives the first back press something to pop.
        root.supportFragmentManager.beginTransaction().add(Fragment(), "f").addToBackStack(null).commit(); idle()
        root.onBackPressed(); idle()
        // The first back press only pops the fragment; the activity stays open and starts nothing.
        assertTrue(root.supportFragmentManager.backStackEntryCount == 0 && !root.isFinishing)
        assertTrue(noScreenStarted())
        root.onBackPressed()
        // With an empty back stack, back starts HomeActivity and finishes the root screen.
        started(HomeActivity::class.java)
        assertTrue(root.isFinishing)
    }

    @Test
    fun mainShowsAdsAndTabsAndOpensTheirScreens() {
        val main = shown(home()) as FragmentMain
        val v = main.requireView()
        val tabs = list(main)
        // The tab list loads asynchronously; six tabs mark it as ready.
        waitUntil { tabs.adapter?.itemCount == 6 }
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.card_slidder).visibility)
        v.findViewById<View>(R.id.iv_slider).click()
        // The slider's ad opens its store, with 1 as the MODEL extra; the default of 0 would show
        // it was missing.
        assertEquals(1, started(ActivitySpecialPlace::class.java).getIntExtra(Constant.PassingKeys.MODEL, 0))
        // A slide holder rebound to an ad without a store opens nothing.
        val ads = ImagesAdapter(main.requireContext(), mutableListOf(Ad(store_id = 1), Ad(store_id = 0)))
        // The holder is bound to store 1 and then to store 0, so the later binding decides that a
        // click opens nothing.
        ads.onCreateViewHolder(v as ViewGroup).apply { ads.onBindViewHolder(this, 0); ads.onBindViewHolder(this, 1) }.slider!!.click()
        assertTrue(noScreenStarted())
        tabs.row(2)
        val places = child(main, R.id.home_container) as PlacesFragment
        assertEquals("restaurant", places.type)
        tabs.row(2)
        // Choosing the same tab again keeps the existing PlacesFragment instance.
        assertSame(places, child(main, R.id.home_container))
        tabs.row(3)
        assertEquals("cafe", (child(main, R.id.home_container) as PlacesFragment).type)
        tabs.row(0)
        // The first pass clicks nothing and checks the screen started by tab 0; each button then
        // also opens order details with an empty PlaceGoogleModel, compared by equals.
        for (id in listOf(0, R.id.ll_add_order, R.id.ll_delever_water, R.id.ll_delevre_gaz)) {
            if (id != 0) v.findViewById<View>(id).click()
            assertEquals(PlaceGoogleModel(), started(AddOrderDetailsActivity::class.java).getSerializableExtra(Constant.PassingKeys.MODEL))
        }
        v.findViewById<View>(R.id.et_search).click()
        started(SearchActivity::class.java)
    }

    @Test
    fun settingsEntriesOpenTheirScreensAndSignOutEndsTheSession() {
        val prefs = signIn()
        val token = prefs.userAuthToken
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        start(ActivitySplash::class.java)
        // Splash forwards to HomeActivity, and the home screen is built from that forwarded
        // intent.
        val h = start(HomeActivity::class.java, started(HomeActivity::class.java))
        h.btn_settings.click(); idle()
        val settings = shown(h) as SettingsFragment
        val v = settings.requireView()
        mapOf(R.id.tv_edit_profile to EditProfileActivity::class.java, R.id.tv_language to LanguageSettingActivity::class.java,
            R.id.tv_tickets to TicketsActivtiy::class.java, R.id.tv_comments to CommentsActivity::class.java,
            R.id.tv_about_app to AboutAppActivity::class.java, R.id.tv_terms to UsageTermsAndConditionsActivity::class.java)
            .forEach { (id, cls) -> v.findViewById<View>(id).click(); started(cls) }
        v.findViewById<View>(R.id.tv_coupon).click(); idle()
        // The coupon entry shows AddCouponDialog as the settings fragment's only child.
        assertTrue(settings.childFragmentManager.fragments.single() is AddCouponDialog)
        v.findViewById<View>(R.id.tv_log_out).click()
        started(ActivityLogin::class.java)
        // Signing out clears the login flag, the stored user and the token.
        assertEquals(Triple(false, null, ""), Triple(prefs.loginStatus, prefs.userData, prefs.userAuthToken))
        // The old token is put back while the login flag stays false.
        prefs.userAuthToken = token
        ShadowToast.reset()
        assertNull(runBlocking { userRepositry.onGetReviews() })
        // The reviews call returns null and shows this toast instead of returning data.
        assertEquals("Please sign in first", waitForToast())
        v.findViewById<View>(R.id.tv_edit_profile).click()
        // After sign-out, edit profile leads to login while about-app still opens.
        started(ActivityLogin::class.java)
        v.findViewById<View>(R.id.tv_about_app).click()
        started(AboutAppActivity::class.java)
    }

    @Test
    fun clientCancelsOpenOrderAndDelegateSwitchesToDeliveries() {
        signIn()
        runBlocking { ordersRepository.onCreateOrder(null, null, null, "Bakery", null, null, null, null, "Home", null, null, null, 0.0, 0.0, "Bread", null) }
        // The first active order is taken to be the one just created.
        val fresh = runBlocking { ordersRepository.onGetActiveOrders() }!!.first().id
        var h = home()
        h.btn_my_orders.click(); idle()
        var orders = shown(h) as MyOrdersFragment
        // The client's orders screen hides the order_bar.
        assertEquals(View.GONE, orders.requireView().findViewById<View>(R.id.order_bar).visibility)
        val active = child(orders, R.id.fragment) as FragmentClientActiveOrders
        waitUntil { active.mAdapter.getData().any { it.id == fresh } }
        val count = active.mAdapter.itemCount
        // Tapping the new order's row opens an OrderMessageDialog as the list fragment's only
        // child.
        list(active).row(active.mAdapter.getData().indexOfFirst { it.id == fresh })
        (active.childFragmentManager.fragments.single() as OrderMessageDialog).requireView().findViewById<View>(R.id.btn_confirm).click()
        // Confirming removes exactly one row, and that row is the new order.
        waitUntil { active.mAdapter.itemCount == count - 1 }
        assertTrue(active.mAdapter.getData().none { it.id == fresh })
        h.btn_finished_orders.click(); idle()
        waitUntil { (child(orders, R.id.fragment) as FragmentClientFinishOrders).mAdapter.getData().any { it.id == 3 } }

        signIn("500000002")
        h = home()
        h.btn_my_orders.click(); idle()
        orders = shown(h) as MyOrdersFragment
        // After signing in with the second account, the order_bar is visible.
        assertEquals(View.VISIBLE, orders.requireView().findViewById<View>(R.id.order_bar).visibility)
        orders.requireView().findViewById<View>(R.id.tv_delevers).click(); idle()
        val mine = runBlocking { delegateRepositry.onGetActiveOrders() }!!.map { it.id }
        // The delegate list must show the repository's active orders in the same order.
        waitUntil { (child(orders, R.id.fragment) as FragmentDelegateActiveOrders).mAdapter.getData().map { it.id } == mine }
        h.btn_finished_orders.click(); idle()
        waitUntil { (child(orders, R.id.fragment) as FragmentDelegateFinishOrders).mAdapter.getData().any { it.id == 3 } }
    }
}
