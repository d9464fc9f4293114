package com.brareto.sa

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.brareto.sa.App.AppController
import com.brareto.sa.Network.Extentions.authRepositry
import com.brareto.sa.Utils.PreferancesHelper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.CameraPosition
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendStub
import stubs.socket.SocketStub
import java.lang.reflect.Proxy
import java.time.Duration

/** The backend and socket stand-ins, started once per Robolectric sandbox. */
object Stubs {
    /**
     * Port 0 lets the system pick a free port, which port() reads back for the endpoint
     * properties.
     */
    val backend: BackendStub by lazy { BackendStub.start(0) }
    val socket: SocketStub by lazy { SocketStub.start(0) }
}

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication() as AppController

    @Before
    fun startStubs() {
        // Each sandbox has its own stand-ins, so the app is pointed at this one's before every test.
        System.setProperty("sa.api.endpoint", "http://127.0.0.1:${Stubs.backend.port()}/api/")
        System.setProperty("sa.socket.url", "http://127.0.0.1:${Stubs.socket.port()}")
        // Robolectric creates no manifest providers; Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** Crashes that reach the main thread's handler, as an uncaught coroutine failure does; a test fails on one. */
    private val crashes = mutableListOf<Throwable>()

    @Before
    fun watchCrashes() {
        // Crashes are collected instead of ending the thread, so the test body runs on and noCrash
        // reports the first one afterwards.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
    }

    @After
    fun noCrash() {
        // Only the first crash is rethrown; any later ones are dropped.
        crashes.firstOrNull()?.let { throw it }
    }

    /** Idles the main looper in small steps (a showing SpotsDialog never lets idle() return) until cond holds. */
    fun waitUntil(timeoutMs: Long = 10000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            // The check comes before idling, so cond is always tested at least once; running out
            // of time throws IllegalStateException.
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // idleFor only moves the looper's fake clock; the sleep gives real time to work on
            // other threads, such as the stub servers.
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get()

    /** The next activity the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Waits until the app starts an activity, and returns that intent's class name. */
    fun waitForStart(): Intent {
        var i: Intent? = null
        // nextStartedActivity takes the intent off the queue, so it is kept here rather than
        // fetched a second time.
        waitUntil { i = nextStarted(); i != null }
        return i!!
    }

    /** Waits until a toast shows, and returns its text. */
    fun waitForToast(): String {
        waitUntil { ShadowToast.getLatestToast() != null }
        // A toast built with a custom view gives its text through a TextView; with neither, the
        // result is the string "null".
        return ShadowToast.getTextOfLatestToast()?.toString() ?: (ShadowToast.getLatestToast().view as? android.widget.TextView)?.text.toString()
    }

    /** Signs in through the backend as ActivityLogin does (seeded users all have password 123456). */
    fun signIn(phone: String = "500000001"): PreferancesHelper {
        val prefs = PreferancesHelper(app)
        prefs.setLanguage("en")
        // A null login result fails the test here with a NullPointerException.
        val user = runBlocking { authRepositry.login(phone, "123456", prefs.device_Id) }!!
        prefs.userAuthToken = user.token!!
        prefs.userData = user
        prefs.loginStatus = true
        return prefs
    }

    fun View.click() = performClick()

    val mapCalls = mutableMapOf<String, Any?>()

    /** Stands in for the Play services map, recording the first argument of each call; its camera stands at camera. */
    fun <T> fakeMaps(c: Class<T>, camera: CameraPosition? = null): T = c.cast(Proxy.newProxyInstance(c.classLoader, arrayOf(c)) { _, m, a ->
        mapCalls[m.name] = a?.get(0)
        when (m.returnType) {
            IObjectWrapper::class.java -> ObjectWrapper.wrap(a?.get(0))
            CameraPosition::class.java -> camera
            else -> null
        }
    })
}
