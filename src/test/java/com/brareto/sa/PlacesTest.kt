/*
 * Checks place browsing under Robolectric. It covers the home category tabs that page and refresh
 * place lists, and a tab that does not page and opens a special or an ordinary place screen
 * depending on the entry. It also covers search by name, the place screen sending guests to login
 * and users to ordering or comments, the special place screen with store details, sharing and a
 * delegate's waiting orders, and review likes. Expected lists are fetched directly through
 * homeRepositry and compared with what the adapters hold. Screens and rows are reached through
 * ScreenTest helpers such as shown, home, list, child, row and started.
 */
package com.brareto.sa

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brareto.sa.Network.Extentions.conversationRepositry
import com.brareto.sa.Network.Extentions.homeRepositry
import com.brareto.sa.Network.Extentions.ordersRepository
import com.brareto.sa.UIComponent.Authentication.Activities.ActivityLogin
import com.brareto.sa.UIComponent.Home.Activities.SearchActivity
import com.brareto.sa.UIComponent.Home.Fragments.PlacesFragment
import com.brareto.sa.UIComponent.Order.Activities.AddOrderDetailsActivity
import com.brareto.sa.UIComponent.PlaceDetails.Activities.ActivityPlace
import com.brareto.sa.UIComponent.PlaceDetails.Activities.ActivitySpecialPlace
import com.brareto.sa.UIComponent.PlaceDetails.Activities.PlaceCommentsActivity
import com.brareto.sa.UIComponent.PlaceDetails.Fragment.PlaceWaitingOrders
import com.brareto.sa.UIComponent.PlaceDetails.Fragment.SpecialStoreFragment
import com.brareto.sa.Utils.Constants.Constant.PassingKeys.MODEL
import com.brareto.sa.data.Model.PlaceGoogleDetails.PlaceGoogleModel
import kotlinx.android.synthetic.main.activity_place_details.*
import kotlinx.android.synthetic.main.fragment_special_store.view.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

/**
 * Extends ScreenTest, which provides the helpers used below, including started, which returns the
 * started intent.
 */
class PlacesTest : ScreenTest() {
    /**
     * Opens home, waits for its six tabs and taps the requested one. Tab 1 is only idled, not
     * tapped, so it is the tab shown on open. The wait ends when the PlacesFragment has places or
     * shows its mState empty view.
     */
    private fun places(tab: Int): PlacesFragment {
        val main = shown(home())
        val tabs = list(main)
        waitUntil { tabs.adapter?.itemCount == 6 }
        if (tab != 1) tabs.row(tab) else idle()
        val f = child(main, R.id.home_container) as PlacesFragment
        waitUntil { f.mAdapter.itemCount > 0 || f.requireView().findViewById<View>(R.id.mState).visibility == View.VISIBLE }
        return f
    }
    private fun ids(f: PlacesFragment) = f.mAdapter.getData().map { it.id }
    private fun <T : android.app.Activity> open(cls: Class<T>, extra: java.io.Serializable) = start(cls, Intent(app, cls).putExtra(MODEL, extra))

    @Test
    fun placesPageInServerOrderRefreshAndShowEmptyState() {
        // The first two pages are fetched directly, with page 2 using the first page's
        // nextPageToken.
        val first = runBlocking { homeRepositry.onGetHomeData("restaurant", "", "", "", 1) }!!
        val next = runBlocking { homeRepositry.onGetHomeData("restaurant", "", "", first.nextPageToken, 2) }!!
        val f = places(2)
        assertEquals(first.onGetAllPlaces().map { it.id }, ids(f))
        val all = first.onGetAllPlaces().map { it.id } + next.onGetAllPlaces().map { it.id }
        // The second round checks that paging still works after a refresh.
        repeat(2) {
            list(f).scrollToPosition(0); idle()
            // Scrolling to position 11, the last of the first page's 12 rows, loads page 2. The
            // ids must then be both pages in server order.
            list(f).scrollToPosition(11)
            waitUntil { ids(f) == all }
            // mListener is private, so reflection reads it to call onRefresh the way a pull would.
            val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (refresh.get(f.requireView().findViewById(R.id.swiperefresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            // A refresh goes back to the first page of 12.
            waitUntil { ids(f).size == 12 }
        }
        // Tab 5 has no places and shows the empty state.
        assertEquals(View.VISIBLE, places(5).requireView().findViewById<View>(R.id.mState).visibility)
    }

    @Test
    fun placesOfAllDoNotPageAndOpenByKind() {
        val f = places(1)
        // This tab holds 17 places. Scrolling to the last one and idling twice loads nothing more.
        assertEquals(17, f.mAdapter.itemCount)
        list(f).scrollToPosition(16); idle(); idle()
        assertEquals(17, f.mAdapter.itemCount)
        list(f).row(0)
        // Row 0 opens ActivitySpecialPlace with only an int id, while row 16 opens ActivityPlace
        // with the whole model.
        assertEquals(ids(f)[0], started(ActivitySpecialPlace::class.java).getIntExtra(MODEL, 0))
        list(f).row(16)
        assertEquals(f.mAdapter.getData()[16], started(ActivityPlace::class.java).getSerializableExtra(MODEL))
    }

    @Test
    fun searchFindsPlacesByNameAndOpensThem() {
        val s = start(SearchActivity::class.java)
        fun search(q: String) { s.findViewById<TextView>(R.id.et_search).text = q; s.findViewById<View>(R.id.btn_search).click() }
        search("grill")
        waitUntil { s.mAdapter.itemCount > 0 }
        // "grill" matches names containing "Grill", so the search ignores case. The two results
        // come in this order.
        assertEquals(listOf("Al Baik Grill", "Grill Time"), s.mAdapter.getData().map { it.name })
        s.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).apply {
            row(0)
            // The first result opens by id 1 as a special place, and the second opens as an
            // ordinary place with its model.
            assertEquals(1, started(ActivitySpecialPlace::class.java).getIntExtra(MODEL, 0))
            row(1)
            assertEquals(s.mAdapter.getData()[1], started(ActivityPlace::class.java).getSerializableExtra(MODEL))
        }
        search("zzz")
        // A query with no match shows mState and empties the adapter.
        waitUntil { s.findViewById<View>(R.id.mState).visibility == View.VISIBLE }
        assertEquals(0, s.mAdapter.itemCount)
    }

    @Test
    fun placeShowsItAndSendsGuestsToLoginAndUsersToOrderOrComments() {
        // single() fails unless the "pizza" search returns exactly one place.
        val place = runBlocking { homeRepositry.onSearchStores("pizza", "", "") }!!.places.single()
        val a = open(ActivityPlace::class.java, place)
        assertEquals("Pizza Corner" to place.address, a.tv_name.text.toString() to a.tv_addresse.text.toString())
        // A guest tapping order is sent to login.
        a.btn_order.click()
        started(ActivityLogin::class.java)
        signIn()
        a.btn_order.click()
        // Once signed in, the same place model is passed on to the details screen and to comments.
        assertEquals(place, started(AddOrderDetailsActivity::class.java).getSerializableExtra(MODEL))
        a.btn_comments.click()
        assertEquals(place, started(PlaceCommentsActivity::class.java).getSerializableExtra(MODEL))
    }

    @Test
    fun specialPlaceShowsStoreSharesItAndWaitingOrdersForDelegates() {
        // A guest opens the special place with id 1.
        var a = open(ActivitySpecialPlace::class.java, 1)
        waitUntil { a.supportFragmentManager.findFragmentById(R.id.make_order_frame)?.view != null }
        val store = a.supportFragmentManager.findFragmentById(R.id.make_order_frame) as SpecialStoreFragment
        assertEquals("Al Baik Grill", a.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals("10 King Fahd Rd, Riyadh", store.requireView().tv_store_address.text.toString())
        // Store 1 shows its address and two branches.
        assertEquals(2, store.requireView().rv_branches.adapter!!.itemCount)
        a.findViewById<View>(R.id.share_icon).click()
        // Sharing starts a chooser. The shared text, held in its EXTRA_INTENT, is the name,
        // address and link joined by newlines.
        val share = waitForStart().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Al Baik Grill\n10 King Fahd Rd, Riyadh\nhttps://store1.example", share.getStringExtra(Intent.EXTRA_TEXT))
        a.findViewById<View>(R.id.tv_postpone_orders).click()
        // A guest opening waiting orders is sent to login.
        started(ActivityLogin::class.java)

        signIn()
        // The client creates an order for store "1" and keeps its id, so the delegate's list can
        // be checked for it.
        runBlocking { ordersRepository.onCreateOrder("1", null, null, null, null, null, null, null, "Home", null, null, null, 0.0, 0.0, "Wings", null) }
        val fresh = runBlocking { ordersRepository.onGetActiveOrders() }!!.first().id
        // Switches the session to the account behind this phone for the delegate view.
        signIn("500000002")
        a = open(ActivitySpecialPlace::class.java, 1)
        // The tabs do nothing until the store details have arrived.
        a.findViewById<View>(R.id.tv_resturant_info).click()
        a.findViewById<View>(R.id.tv_postpone_orders).click()
        waitUntil { a.supportFragmentManager.findFragmentById(R.id.make_order_frame) != null }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.content_tab).visibility)
        // Once details have arrived, a second tap swaps in PlaceWaitingOrders.
        a.findViewById<View>(R.id.tv_postpone_orders).click(); idle()
        val waiting = a.supportFragmentManager.findFragmentById(R.id.make_order_frame) as PlaceWaitingOrders
        waitUntil { waiting.mAdapter.getData().any { it.id == fresh } }
        // Every waiting order listed belongs to this store.
        assertTrue(waiting.mAdapter.getData().all { it.placeName == "Al Baik Grill" })
        signIn()
        // The client cancels the order it created, so it no longer stays active.
        runBlocking { conversationRepositry.onClientCancelOrder(fresh, 0) }
    }

    @Test
    fun commentsListReviewsAndSendLikes() {
        signIn()
        val a = open(PlaceCommentsActivity::class.java, PlaceGoogleModel(id = 1))
        val rv = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        // Reviews for store 1 are loaded until there are at least two. Row 0 is the one tested.
        waitUntil { a.mAdapter!!.itemCount >= 2 }
        val r = a.mAdapter!!.getData()[0]
        fun text(id: Int) = rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(id).text.toString()
        idle()
        assertEquals(r.name to "Hot and fast", text(R.id.tv_name) to text(R.id.tv_comment))
        val (l, d) = r.numLike to r.numDislike
        // Like, dislike, then dislike again. With l=3 and d=1 the counts go to (4,1), then (3,2)
        // as the vote moves, then back to (3,1) as it is undone.
        for ((tap, counts) in listOf(R.id.tv_like to (l + 1 to d), R.id.tv_dislike to (l to d + 1), R.id.tv_dislike to (l to d))) {
            rv.row(0, tap)
            assertEquals("Like (${counts.first})" to "Dislike (${counts.second})", text(R.id.tv_like) to text(R.id.tv_dislike))
            // After each tap the server's counts must match what the row shows.
            waitUntil { runBlocking { homeRepositry.onGetStoreReviews(1) }!![0].let { it.numLike to it.numDislike } == counts }
        }
    }
}
