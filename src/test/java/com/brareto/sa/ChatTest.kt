/*
 * Tests the chat screen's list adapter and its socket manager under Robolectric. The first two
 * tests build a ChatAdapter inside a hosted RecyclerView through showList, then check each message
 * type's row. Text, image and map rows are checked for layout and content, and voice-note rows for
 * play, pause, seek and completion through the shared mediaPlayer and ShadowMediaPlayer's scripted
 * media. The third test runs SocketManager against the server named by the sa.socket.url system
 * property, with a second raw socket.io client on the other end, and then against a port where
 * nothing listens. Socket callbacks arrive off the test thread, so they are gathered in blocking
 * queues that are polled with a timeout.
 */
package com.brareto.sa

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.Listners.OnGetImageSelected
import com.brareto.sa.Network.SoketManager.SocketManager
import com.brareto.sa.Network.SoketManager.SocketManagerListener
import com.brareto.sa.UIComponent.Conversation.Controllers.ChatAdapter
import com.brareto.sa.UIComponent.Conversation.Controllers.ChatImageMapHolder
import com.brareto.sa.UIComponent.Conversation.Controllers.mediaPlayer
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.data.Model.ConversationModel.Messages
import com.brareto.sa.data.Model.SockeEmmitModel.TrackerLocation
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zze
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import io.socket.client.IO
import io.socket.client.Socket
import kotlinx.android.synthetic.main.item_chat_image_sender.view.chat_msgs
import kotlinx.android.synthetic.main.item_chat_image_sender.view.map
import kotlinx.android.synthetic.main.recycler_chat_voice.view.*
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

class ChatTest : AppTest() {
    @Test
    fun chatRowsTakeTheirLayoutAndShowTextImagesAndMaps() {
        val picked = mutableListOf<String>()
        // Rows from "you" and rows from any other sender take different layouts. The first message
        // carries an avatar URL, the image message a bare file name, and the map message a JSON
        // body whose longitude key is "lang".
        val msgs = mutableListOf(Messages("you", "text", "Hi", "http://127.0.0.1/me.png"), Messages("other", "text", "Hello"),
            Messages("other", "image", "pic.jpg"), Messages("you", "map", """{"lat":24.71,"lang":46.67}"""))
        lateinit var chat: ChatAdapter
        // chat is captured inside the factory because showList returns only the RecyclerView.
        val list = showList { ChatAdapter(it.context, msgs, it).apply { chat = this; mLiastner = object : OnGetImageSelected { override fun onGetValue(value: String) { picked += value } } } }
        // A row starts with prof_img exactly when its sender is not "you", so rows 1 and 2 start
        // with it and rows 0 and 3 do not.
        msgs.forEachIndexed { i, m -> assertEquals(m.sender != "you", (list.row(i) as ViewGroup).getChildAt(0).id == R.id.prof_img) }
        assertEquals("Hello", list.row(1).findViewById<TextView>(R.id.chat_msgs).text.toString())
        // The avatar is asked for as given, while the bare name pic.jpg is asked for as a full
        // upload URL built by the adapter.
        assertTrue(picassoAsked("http://127.0.0.1/me.png") && picassoAsked("https://chat.example/chatuploads/pic.jpg"))
        list.row(2).chat_msgs.click()
        // The listener gets the raw content, not the expanded URL.
        assertEquals(listOf("pic.jpg"), picked)
        val mapRow = list.findViewHolderForAdapterPosition(3) as ChatImageMapHolder
        // A map row shows its map view and hides its text view.
        assertEquals(View.VISIBLE to View.GONE, mapRow.itemView.map.visibility to mapRow.itemView.chat_msgs.visibility)
        CameraUpdateFactory.zza(fakeMaps(ICameraUpdateFactoryDelegate::class.java))
        BitmapDescriptorFactory.zza(fakeMaps(zze::class.java))
        mapRow.onMapReady(GoogleMap(fakeMaps(IGoogleMapDelegate::class.java)))
        // The marker and the camera move both use the point parsed from lat and lang, 24.71 and
        // 46.67.
        assertEquals(LatLng(24.71, 46.67), (mapCalls["addMarker"] as MarkerOptions).position)
        assertEquals(LatLng(24.71, 46.67), ObjectWrapper.unwrap(mapCalls["moveCamera"] as IObjectWrapper))
        // A fifth message must be inserted and scrolled to, so index 4 ends up as the last fully
        // visible position, and its image is requested.
        chat.onAddMessage(Messages("you", "image", "http://127.0.0.1/full.png"))
        idle()
        assertEquals(4, (list.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition())
        assertTrue(picassoAsked("http://127.0.0.1/full.png"))
    }

    @Test
    fun voiceNotesPlayPauseSeekAndStopOneAnother() {
        val notes = listOf("a", "b", "gone").map { "http://127.0.0.1/$it.m4a" }
        // Each playable note lasts 60000 ms and prepares with no delay.
        notes.take(2).forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(60000, 0)) }
        // This source throws when set, which the last steps use to check that a failing note
        // leaves nothing playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(notes[2]), IOException("unreachable"))
        val list = showList { ChatAdapter(it.context, notes.mapIndexed { i, n -> Messages(if (i == 0) "you" else "other", "sound", n) }.toMutableList(), it) }
        val (a, b, c) = listOf(list.row(0), list.row(1), list.row(2))
        // The first tap creates the shared mediaPlayer and prepares it asynchronously, so it is
        // still PREPARING right after the tap.
        a.ivPlayPause.click()
        val first = mediaPlayer!!
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(first).state)
        // Two seconds of main-looper time let preparation finish and the progress updates run. The
        // bar follows the position in milliseconds, so it shows at least 1900 after about 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(first.isPlaying && a.sbProgress.progress >= 1900)
        // A drag to three quarters of the bar's width lands past the middle of the 60000 ms note.
        a.sbProgress.drag()
        idle()
        assertTrue(first.currentPosition > 30000 && a.sbProgress.progress > 30000)
        // This tap pauses. After idling, the bar must hold exactly the paused position, so no
        // later progress tick moved it.
        a.ivPlayPause.click()
        val paused = first.currentPosition
        idle()
        assertFalse(first.isPlaying)
        assertEquals(paused, a.sbProgress.progress)
        // The third tap resumes a. Tapping b then releases a's player (END), starts a new one, and
        // disables a's bar.
        a.ivPlayPause.click()
        b.ivPlayPause.click()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
        idle()
        assertTrue(mediaPlayer!!.isPlaying && !a.sbProgress.isEnabled)
        val second = mediaPlayer!!
        // Going back to a releases b's player in the same way, so only one note plays at a time.
        a.ivPlayPause.click()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).state)
        idle()
        assertTrue(mediaPlayer!!.isPlaying && !b.sbProgress.isEnabled)
        // A recycled row bound to the playing position shows it playing.
        (list.adapter as ChatAdapter).onBindViewHolder(list.findViewHolderForAdapterPosition(1) as ParentRecyclerViewHolder, 0)
        assertTrue(b.sbProgress.isEnabled)
        // 61 seconds run past the 60000 ms end, so completion clears the shared player and
        // disables the bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(mediaPlayer == null && !b.sbProgress.isEnabled)
        // The failing source leaves no player behind, and the row's bar stays disabled.
        c.ivPlayPause.click()
        assertTrue(mediaPlayer == null && !c.sbProgress.isEnabled)
    }

    /**
     * Sends a down at x = 1, then a move and an up at 75% of the width, all at mid-height, so the
     * SeekBar sees a user drag.
     */
    private fun SeekBar.drag() = listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to width * .75f, MotionEvent.ACTION_UP to width * .75f)
        .forEach { (action, x) -> dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, height / 2f, 0)) }

    /**
     * Turns callbacks into queue entries: messages and locations as objects, connect and failure
     * as marker strings. The login and error callbacks add nothing.
     */
    private fun listener(heard: BlockingQueue<Any>) = object : SocketManagerListener {
        override fun onLoginWithSocket() {}
        override fun onSocketError(code: Int) {}
        override fun onMessageReceived(message: Messages) { heard += message }
        override fun onConnect() { heard += "connect" }
        override fun onSocketFailed() { heard += "failed" }
        override fun onLocationReseive(message: TrackerLocation) { heard += message }
    }

    @Test
    fun socketManagerConnectsRelaysAndReportsFailure() {
        // poll returns null after its timeout, so a missing event fails the assertion instead of
        // hanging the test.
        val heard = LinkedBlockingQueue<Any>()
        val manager = SocketManager().apply { mListener = listener(heard) }
        manager.connectToSocket()
        assertEquals("connect", heard.poll(10, SECONDS))
        // Called before the other client emits; messages and locations sent after this point are
        // expected in heard.
        manager.onGetLiveMessage()
        val otherHeard = LinkedBlockingQueue<Any>()
        // A plain socket.io client on the same URL plays the other party. Its handlers are set
        // before connect so the connect event is not missed.
        val other = IO.socket(System.getProperty("sa.socket.url")).apply {
            on(Socket.EVENT_CONNECT) { otherHeard += "connect" }
            on(Constant.EmitKeyWord.RECIVE_MESSAGE) { otherHeard += it[0].toString() }
        }.connect()
        assertEquals("connect", otherHeard.poll(10, SECONDS))
        other.emit("sendMessage", JSONObject(mapOf("sender" to "other", "type" to "text", "content" to "Hi")))
        assertEquals("other" to "Hi", (heard.poll(10, SECONDS) as Messages).run { sender to content })
        // A trackorder event reaches the manager as a TrackerLocation whose lng is compared
        // exactly.
        other.emit(Constant.EmitKeyWord.trackorder, JSONObject(mapOf("lat" to 24.5, "lng" to 46.5, "user_id" to 2)))
        assertEquals(46.5, (heard.poll(10, SECONDS) as TrackerLocation).lng, 0.0)
        // The reverse direction: what the manager emits reaches the other client under
        // RECIVE_MESSAGE.
        manager.emitMessage("sendMessage", JSONObject(mapOf("content" to "Back")))
        assertTrue(otherHeard.poll(10, SECONDS).toString().contains("Back"))
        other.close()
        manager.closeAndDisconnectSocket()
        val url = System.getProperty("sa.socket.url")
        // ServerSocket(0) takes a free port and use closes it again, so nothing listens there and
        // connecting is refused.
        System.setProperty("sa.socket.url", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        val refused = SocketManager().apply { mListener = listener(heard) }
        // finally restores the URL even if connecting throws, so later tests reach the configured
        // server.
        try { refused.connectToSocket() } finally { System.setProperty("sa.socket.url", url) }
        assertEquals("failed", heard.poll(10, SECONDS))
        refused.closeAndDisconnectSocket()
    }
}
