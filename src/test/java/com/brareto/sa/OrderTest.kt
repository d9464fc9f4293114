/*
 * Drives the order screens end to end under Robolectric. It covers entering order details with
 * picked pictures, choosing pickup and delivery on a faked map or from saved addresses, and
 * creating the order, checked both through ordersRepository and in the raw active-orders response.
 * It also covers the success screen returning home and rating a user and then a store. Helpers
 * register and sign in fresh clients, write small PNGs to the public pictures directory, run the
 * Pix picker and hand its result back, and find dialog views and recycler rows once they exist.
 * The first test starts as a guest and signs in only after being sent to login, while the others
 * sign in before opening any screen.
 */
package com.brareto.sa

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brareto.sa.Network.Extentions.authRepositry
import com.brareto.sa.Network.Extentions.ordersRepository
import com.brareto.sa.Network.Extentions.userRepositry
import com.brareto.sa.UIComponent.Authentication.Activities.ActivityLogin
import com.brareto.sa.UIComponent.Home.Activities.HomeActivity
import com.brareto.sa.UIComponent.Home.Fragments.MyOrdersFragment
import com.brareto.sa.UIComponent.Order.Activities.*
import com.brareto.sa.UIComponent.Order.Components.AddAddresseDialog
import com.brareto.sa.UIComponent.Order.Components.AddresseDialog
import com.brareto.sa.UIComponent.Order.Controllers.AdapterClientOrders
import com.brareto.sa.Utils.Constants.Constant.PassingKeys.MODEL
import com.brareto.sa.Utils.PreferancesHelper
import com.brareto.sa.data.Model.ConversationModel.ConversationModel
import com.brareto.sa.data.Model.OfferModel.Bid
import com.brareto.sa.data.Model.OrderDetailsModel.OrderDetailsModel
import com.brareto.sa.data.Model.PlaceGoogleDetails.PlaceGoogleModel
import com.brareto.sa.data.Model.UserData.UserData
import com.brareto.sa.data.local.Cash
import com.fxn.pix.Pix
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.activity_add_order_details.*
import kotlinx.android.synthetic.main.activity_add_order_location.*
import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.android.synthetic.main.activity_rate_user.*
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.io.Serializable

/**
 * Extends AppTest, which provides start, waitForStart, nextStarted, waitUntil, waitForToast,
 * signIn, idle, fakeMaps and mapCalls as used below.
 */
class OrderTest : AppTest() {
    /** Picasso's provider is not created by Robolectric; frames wait for the clock, so a spinning SpotsDialog lets idle() return. */
    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true)
    }

    /**
     * Registers a new account and then signs in with its phone, so callers get the
     * PreferancesHelper holding that session. runBlocking makes register finish before signIn
     * needs the account.
     */
    private fun newClient(): PreferancesHelper {
        // The phone is "57" followed by the clock modulo 10^7, with no padding. A remainder of
        // 6789012 gives "576789012", while a remainder of 42 gives only "5742".
        val phone = "57" + System.nanoTime() % 10000000
        runBlocking { authRepositry.register("T3 $phone", phone, "t3@example.com", "123456", "SA", "1", null) }
        return signIn(phone)
    }

    /**
     * Builds an explicit intent for cls with the model under MODEL, the key the screens under test
     * read their input from, and starts it.
     */
    private fun <T : Activity> open(cls: Class<T>, model: Serializable) = start(cls, Intent(app, cls).putExtra(MODEL, model))

    /**
     * Asserts that the next started intent targets cls. The !! fails the test if that intent has
     * no component.
     */
    private fun started(cls: Class<*>) = assertEquals(cls.name, waitForStart().component!!.className)

    /**
     * Writes n blank 4x4 PNGs named p1.png to pn.png and returns their paths in that order, so
     * pictures(4) gives the paths of p1 to p4. mkdirs lets the first write succeed on an empty
     * sandbox, and files with the same names are overwritten.
     */
    private fun pictures(n: Int): List<String> {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        return (1..n).map { i -> File(dir, "p$i.png").apply { outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }.path }
    }

    /** Runs the picker the screen started, ticks rows, presses Done and hands its result back. */
    private fun pick(act: Activity, vararg rows: Int) {
        // This is the picker request the screen just launched. The !! fails the test if the tap
        // started nothing.
        val req = nextStarted()!!
        // Building Pix from the screen's own intent lets it see the request's extras. setup takes
        // it through to resumed.
        val pix = Robolectric.buildActivity(Pix::class.java, req).setup().get()
        // The picker's views are reached by position: the content root's first child holds the
        // ListView at index 0 and the Done control at index 1.
        val root = pix.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Each row is clicked with its index as position and id, in the order given.
        rows.forEach { (root.getChildAt(0) as ListView).performItemClick(null, it, it.toLong()) }
        root.getChildAt(1).click()
        // Delivers Pix's result code and data to act as the result of the original request.
        shadowOf(act).receiveResult(req, shadowOf(pix).resultCode, shadowOf(pix).resultIntent)
    }

    /**
     * reified T lets filterIsInstance match the dialog class. lastOrNull skips fragments that are
     * being removed, so a dialog dismissed earlier but still listed is not returned. The wait ends
     * once the newest live dialog has a view.
     */
    private inline fun <reified T : DialogFragment> dialog(act: AppCompatActivity): View {
        var v: View? = null
        waitUntil { v = act.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { !it.isRemoving }?.view; v != null }
        return v!!
    }

    /**
     * A view holder exists only once position i is laid out, so the wait covers adapter updates
     * that arrive after the call.
     */
    private fun View.row(i: Int): View {
        val list = findViewById<RecyclerView>(R.id.recycler)
        waitUntil { list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.tap(id: Int) = findViewById<View>(id).click()

    private fun TextInputLayout.type(s: String) = editText!!.setText(s)

    /**
     * Posts an empty body with the auth token to the sa.api.endpoint property plus
     * "useractiveOrders" and returns the raw body. Tests use it to check fields, such as image
     * names, as the server sends them.
     */
    private fun activeOrdersJson(prefs: PreferancesHelper) = OkHttpClient().newCall(Request.Builder().url(System.getProperty("sa.api.endpoint") + "useractiveOrders")
        .header("Authorization", prefs.userAuthToken).post(RequestBody.create(null, ByteArray(0))).build()).execute().body()!!.string()

    @Test
    fun orderDetailsTakeTextAndUpToThreePictures() {
        // Four pictures are made against a limit of three, so the last pick can overflow.
        val p = pictures(4)
        val act = open(AddOrderDetailsActivity::class.java, PlaceGoogleModel(id = 1, name = "Al Baik Grill"))
        assertEquals("Al Baik Grill", act.title_text.text.toString())
        act.order_details.setText("Two meals")
        // A guest pressing Continue is sent to login instead of the location screen.
        act.btn_continue.click()
        started(ActivityLogin::class.java)
        signIn()
        act.add_order_images.click()
        // The first pick adds p1 and p2. The second ticks p3 and p4, but only p3 fits under the
        // limit, as the assertion that follows shows.
        pick(act, 0, 1)
        act.add_order_images.click()
        pick(act, 2, 3)
        assertEquals(p.take(3), act.img_data)
        // With three images the button only toasts msg_add_img and opens no picker.
        act.add_order_images.click()
        assertEquals(app.getString(R.string.msg_add_img), waitForToast())
        assertNull(nextStarted())
        // Removing row 1 drops p2 and leaves p1 and p3 in img_data and in the adapter.
        act.window.decorView.row(1).tap(R.id.mRemove)
        assertEquals(listOf(p[0], p[2]), act.img_data)
        assertEquals(2, act.recycler.adapter!!.itemCount)
        // Empty details set an error on the field and start nothing.
        act.order_details.setText("")
        act.btn_continue.click()
        assertNotNull(act.order_details.error)
        assertNull(nextStarted())
        act.order_details.setText("Two meals")
        act.btn_continue.click()
        val next = waitForStart()
        assertEquals(AddOrderLocationActivity::class.java.name, next.component!!.className)
        // The place keeps its id and name and gains the typed details and the two remaining
        // images.
        assertEquals(PlaceGoogleModel(id = 1, name = "Al Baik Grill", details = "Two meals", images = arrayListOf(p[0], p[2])), next.getSerializableExtra(MODEL))
    }

    @Test
    fun specialOrderFromHomeGoesOnWithoutPlace() {
        signIn()
        // The home add-order button opens the details screen with no place in the intent.
        start(HomeActivity::class.java).findViewById<View>(R.id.ll_add_order).click()
        val intent = waitForStart()
        assertEquals(AddOrderDetailsActivity::class.java.name, intent.component!!.className)
        val act = start(AddOrderDetailsActivity::class.java, intent)
        act.order_details.setText("A gas cylinder")
        act.btn_continue.click()
        val next = waitForStart()
        // Without a place only details and an empty image list are set.
        assertEquals(PlaceGoogleModel(details = "A gas cylinder", images = arrayListOf()), next.getSerializableExtra(MODEL))
        // With no store the pickup label falls back to current_location.
        assertEquals(app.getString(R.string.current_location), start(AddOrderLocationActivity::class.java, next).tv_pickup.text.toString())
    }

    @Test
    fun whereAndWhenCreatesTheOrderWithItsPictures() {
        val prefs = newClient()
        val place = PlaceGoogleModel(id = 1, name = "Al Baik Grill", address = "Olaya St", lat = 24.69, lng = 46.68, details = "Two meals", images = arrayListOf(pictures(1)[0]))
        val act = open(AddOrderLocationActivity::class.java, place)
        // The pickup label is the place name and address joined by a newline.
        assertEquals("Al Baik Grill\nOlaya St", act.tv_pickup.text.toString())
        act.btn_send_order.click()
        // Sending before a delivery address is chosen only toasts msg_choose_address.
        assertEquals(app.getString(R.string.msg_choose_address), waitForToast())
        // These stored coordinates are the device position the map centres on, as checked against
        // moveCamera below.
        prefs.lat = "24.71"
        prefs.lang = "46.67"
        // The new address is typed before the map opens. Opening it with this field empty only
        // sets an error, as the next test shows.
        act.til_new_address.type("12 King Fahd Rd")
        act.tv_deliver_address.click()
        dialog<AddresseDialog>(act).tap(R.id.btn_open_map)
        assertEquals(View.VISIBLE, act.ll_pick_location.visibility)
        // The factory delegate and the map delegate come from fakeMaps. Calls made on them are
        // read back from mapCalls, and the map reports a camera target of 24.8, 46.75.
        CameraUpdateFactory.zza(fakeMaps(ICameraUpdateFactoryDelegate::class.java))
        // onMapReady is invoked by hand, so the screen moves the camera to the device point 24.71,
        // 46.67.
        act.onMapReady(GoogleMap(fakeMaps(IGoogleMapDelegate::class.java, CameraPosition(LatLng(24.8, 46.75), 14f, 0f, 0f))))
        assertEquals(LatLng(24.71, 46.67), ObjectWrapper.unwrap(mapCalls["moveCamera"] as IObjectWrapper))
        // Confirming the location opens AddAddresseDialog. Naming the place and accepting sets
        // mAddresse.
        act.btn_confirm_location.click()
        val add = dialog<AddAddresseDialog>(act)
        add.findViewById<TextInputLayout>(R.id.ed_place_name).type("Home")
        add.tap(R.id.btn_accept)
        waitUntil { act.mAddresse != null }
        assertEquals("Home\n12 King Fahd Rd", act.tv_deliver_address.text.toString())
        // The saved point is the camera target 24.8, 46.75, not the device position.
        assertEquals(24.8 to 46.75, act.mAddresse!!.lat to act.mAddresse!!.long)
        act.til_deliver_time.type("1 hour")
        act.til_min_price.type("20")
        act.til_max_price.type("40")
        act.btn_send_order.click()
        started(OrderSuccessfullyRequestedActivity::class.java)
        // single() fails unless the fresh client has exactly one active order.
        val o = runBlocking { ordersRepository.onGetActiveOrders() }!!.single()
        // storeId 1 and receiveAddress come from the place. Delivery fields come from the chosen
        // address, and the time and price bounds come from the three fields typed above.
        assertEquals(listOf("Two meals", "12 King Fahd Rd", 24.8, 46.75, 1, "Olaya St", "1 hour", 20, 40),
            listOf(o.details[0].value, o.deliverAddress, o.deliver_lat, o.deliver_long, o.storeId, o.receiveAddress, o.deliverTime, o.minExpectedPrice, o.maxExpectedPrice))
        // The raw JSON must hold an image name ending in "_p1.png" followed by a closing quote.
        assertTrue(activeOrdersJson(prefs).contains("_p1.png\""))
    }

    @Test
    fun savedAddressIsRemovedOrChosenAndSpecialOrderLeavesFromDevice() {
        val prefs = newClient()
        prefs.lat = "24.71"
        prefs.lang = "46.67"
        // Work and Gym are saved through the repository before the screen opens, so the dialog
        // lists two addresses.
        runBlocking { listOf("Work", "Gym").forEach { userRepositry.onAddAddresse(24.8, 46.7, "$it St", it) } }
        // A model holding only details is a special order with no store.
        val act = open(AddOrderLocationActivity::class.java, PlaceGoogleModel(details = "Water"))
        act.tv_deliver_address.click()
        dialog<AddresseDialog>(act).tap(R.id.btn_open_map)
        idle()
        // Opening the map with the new-address field empty sets type_new_address_first on that
        // field.
        assertEquals(app.getString(R.string.type_new_address_first), act.til_new_address.error)
        act.tv_deliver_address.click()
        // Row 0 is removed and the cached list in Cash shrinks from two to one. Since Work
        // remains, the removed entry is Gym.
        dialog<AddresseDialog>(act).row(0).tap(R.id.mRemove)
        waitUntil { Cash.mAddrssesData!!.size == 1 }
        act.tv_deliver_address.click()
        dialog<AddresseDialog>(act).row(0).click()
        // The label is the saved name and its address joined by a newline.
        assertEquals("Work\nWork St", act.tv_deliver_address.text.toString())
        act.btn_send_order.click()
        started(OrderSuccessfullyRequestedActivity::class.java)
        val o = runBlocking { ordersRepository.onGetActiveOrders() }!!.single()
        // With no store, storeId is 0 and the receive point is the device position from prefs.
        assertEquals(listOf("Work St", 0, 24.71, 46.67), listOf(o.deliverAddress, o.storeId, o.receive_lat, o.receive_long))
        // No pictures were picked, so the raw order carries an empty images array.
        assertTrue(activeOrdersJson(prefs).contains("\"images\":[]"))
    }

    @Test
    fun orderPlacedGoesHomeWhereTheOrderIsActive() {
        newClient()
        // The order is created through the repository with positional arguments, so the home list
        // has exactly one order, "Bread".
        runBlocking { ordersRepository.onCreateOrder(null, null, null, null, null, "Here", 24.7, 46.6, "There", 24.8, 46.7, "now", 1.0, 2.0, "Bread", null) }
        // The back_home button starts HomeActivity.
        start(OrderSuccessfullyRequestedActivity::class.java).findViewById<View>(R.id.back_home).click()
        val home = waitForStart()
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        val done = start(OrderSuccessfullyRequestedActivity::class.java)
        // System back also starts HomeActivity and finishes the success screen.
        done.onBackPressed()
        started(HomeActivity::class.java)
        assertTrue(done.isFinishing)
        val h = start(HomeActivity::class.java, home)
        h.btn_my_orders.click()
        var list: AdapterClientOrders? = null
        // Each step of the chain is null-safe because MyOrdersFragment and its inner fragment may
        // not have views yet. The wait ends when the adapter holds one order.
        waitUntil { list = h.supportFragmentManager.fragments.filterIsInstance<MyOrdersFragment>().singleOrNull()?.mClientActiveFragment?.view?.findViewById<RecyclerView>(R.id.recycler)?.adapter as AdapterClientOrders?; list?.itemCount == 1 }
        assertEquals("Bread", list!!.getData()[0].details[0].value)
    }

    @Test
    fun ratingUserThenStoreGoesHomeAndRefusalStays() {
        // The rated user is created first. signIn() then switches the session to the default
        // account, which does the rating.
        val other: UserData = newClient().userData!!
        signIn()
        // The order carries storeId 16, a store name and a bid of 12.0, so rating the user leads
        // on to the store.
        val rate = open(RatingUserActivity::class.java, ConversationModel(OrderDetailsModel(storeId = 16, storeName = "Bean Street", bid = Bid(price = 12.0)), other))
        assertEquals(other.name, rate.tv_username.text.toString())
        // Confirming with no stars toasts and starts nothing, and the screen stays open.
        rate.btn_confirm.click()
        waitForToast()
        assertNull(nextStarted())
        assertFalse(rate.isFinishing)
        rate.rb_client.rating = 4f
        rate.ed_details.type("Quick")
        rate.btn_confirm.click()
        val next = waitForStart()
        assertEquals(RatingStoreActivity::class.java.name, next.component!!.className)
        // The order, with its bid, goes to the store screen through a parcel.
        Parcel.obtain().apply { next.writeToParcel(this, 0) }.recycle()
        // The store screen shows the store name, and rating it goes home.
        val store = start(RatingStoreActivity::class.java, next)
        assertEquals("Bean Street", store.tv_username.text.toString())
        store.rb_client.rating = 5f
        store.btn_confirm.click()
        started(HomeActivity::class.java)
        // An order with default fields has no store, so rating the user goes straight home.
        val plain = open(RatingUserActivity::class.java, ConversationModel(OrderDetailsModel(), other))
        plain.rb_client.rating = 3f
        plain.btn_confirm.click()
        started(HomeActivity::class.java)
        // As the rated user, the reviews come back as 4 and then 3. The store's 5 is not among
        // them.
        signIn(other.phone!!)
        assertEquals(listOf(4f, 3f), runBlocking { userRepositry.onGetReviews() }!!.map { it.rate })
    }
}
