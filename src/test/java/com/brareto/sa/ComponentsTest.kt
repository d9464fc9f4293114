/*
 * Holds the list-hosting helpers the UI tests share, and checks the photo viewer and three small
 * adapters. showList turns on Picasso logging, starts a host activity, makes a RecyclerView with
 * the given adapter its content, and idles so rows are laid out. row and picassoAsked then read
 * those rows and Picasso's log. The tests open the full-screen photo viewer on a served image, and
 * check that the notification, reason and question adapters bind their rows and report taps.
 */
package com.brareto.sa

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.Listners.OnGetPositionSelected
import com.brareto.sa.Listners.RemoveItemListner
import com.brareto.sa.UIComponent.Common.Activities.ViewPhotoActivity
import com.brareto.sa.UIComponent.Conversation.Controllers.ReasonsAdapters
import com.brareto.sa.UIComponent.Home.Controller.NotificationAdapter
import com.brareto.sa.UIComponent.Order.Activities.OrderSuccessfullyRequestedActivity
import com.brareto.sa.UIComponent.Settings.Controller.QuestionsAdapter
import com.brareto.sa.Utils.Extentions.onStartPhotoViewActivity
import com.brareto.sa.data.Model.ConversationModel.ReasonModel
import com.brareto.sa.data.Model.NotificationModel.NotificationModel
import com.brareto.sa.data.Model.Questions.Questions
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_view_photo.*
import kotlinx.android.synthetic.main.item_questions.view.*
import kotlinx.android.synthetic.main.recycler_notification_item.view.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/** A plain RecyclerView filling an activity of the app, laid out with the adapter made for it. */
internal fun AppTest.showList(make: (RecyclerView) -> RecyclerView.Adapter<*>): RecyclerView {
    setUpPicasso()
    // Any activity of the app only serves as a host; its own content is replaced below.
    val host = start(OrderSuccessfullyRequestedActivity::class.java)
    val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
    // The factory receives the list itself, since some adapters take their parent as an argument.
    list.adapter = make(list)
    host.setContentView(list)
    // Idling lets layout run, so view holders exist before rows are asked for.
    idle()
    return list
}

/** Robolectric creates no manifest providers, so Picasso's is set up here; its log names each URL asked for. */
internal fun setUpPicasso() {
    Picasso.get().isLoggingEnabled = true
}

/**
 * Throws when the position has no laid-out holder, for example when it is off screen or past the
 * item count.
 */
internal fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView

/**
 * Substring match over every Picasso-tagged log message so far, so an earlier request in the same
 * test also counts.
 */
internal fun picassoAsked(url: String) = ShadowLog.getLogsForTag("Picasso").any { url in it.msg }

class ComponentsTest : AppTest() {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photoOpensFullScreen() {
        setUpPicasso()
        onStartPhotoViewActivity(start(OrderSuccessfullyRequestedActivity::class.java), "http://127.0.0.1:${Stubs.backend.port()}/uploads/seed-336699.png")
        // The photo screen is started by intent; the intent is then built into a real activity
        // below.
        val intent = waitForStart()
        assertEquals(ViewPhotoActivity::class.java.name, intent.component!!.className)
        val photo = Robolectric.buildActivity(ViewPhotoActivity::class.java, intent).setup().get()
        // The window must carry FLAG_FULLSCREEN.
        assertNotEquals(0, photo.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
        waitUntil { photo.iv_photo.drawable != null }
        // The image view must fill the whole decor view.
        assertEquals(photo.window.decorView.width to photo.window.decorView.height, photo.iv_photo.width to photo.iv_photo.height)
        // A pixel of the loaded bitmap must match the expected colour, showing the served image
        // reached the view.
        assertEquals(0xff336699.toInt(), (photo.iv_photo.drawable as BitmapDrawable).bitmap.getPixel(5, 5))
    }

    @Test
    fun notificationReasonAndQuestionListsShowRowsAndReportTaps() {
        val heard = mutableListOf<String>()
        val notes = listOf("Order accepted", "Order delivered").mapIndexed { i, t ->
            NotificationModel().apply { text = t; date = "2024-05-0${i + 1}"; image = "http://127.0.0.1/n$i.png" }
        }
        val noteList = showList { NotificationAdapter(it.context, notes).apply { listner = object : RemoveItemListner { override fun onDeleteClick(position: Int) { heard += "delete $position" } } } }
        noteList.row(1).run {
            assertEquals("Order delivered" to "2024-05-02", tv_noti_text.text.toString() to tv_noti_date.text.toString())
            // Tapping remove on row 1 reports position 1 to the RemoveItemListner.
            mRemove.click()
        }
        assertTrue(picassoAsked("http://127.0.0.1/n1.png"))
        val reasons = showList { ReasonsAdapters(it.context, listOf(ReasonModel("Too late"), ReasonModel("Wrong place", true), ReasonModel("Rude", true))).apply { listner = object : OnGetPositionSelected { override fun onGetPosition(position: Int) { heard += "reason $position" } } } }
        // Each reason row is itself a CheckBox whose tick follows the model's flag.
        val boxes = (0..1).map { reasons.row(it) as CheckBox }
        assertEquals(listOf("Too late" to false, "Wrong place" to true), boxes.map { it.text.toString() to it.isChecked })
        // Ticking the unticked first box reports position 0, while tapping the already ticked
        // second box reports nothing.
        boxes[0].click()
        boxes[1].click()
        // Rebinding the unticked row to a ticked reason reports no tap.
        (reasons.adapter as ReasonsAdapters).onBindViewHolder(reasons.findViewHolderForAdapterPosition(1) as ParentRecyclerViewHolder, 2)
        assertEquals("Rude" to true, boxes[1].text.toString() to boxes[1].isChecked)
        val questions = showList { QuestionsAdapter(it.context, mutableListOf(Questions("Cash or card", "How do I pay?"), Questions("Within an hour", "When does it come?"))) }
        // The first Questions argument fills tv_value and the second fills tv_title.
        assertEquals("When does it come?" to "Within an hour", questions.row(1).run { tv_title.text.toString() to tv_value.text.toString() })
        // Exactly two reports came in, so neither the second tap nor the rebind reported anything.
        assertEquals(listOf("delete 1", "reason 0"), heard)
    }
}
