/*
 * Drives the settings screens under Robolectric. It covers about and terms texts, change-password
 * checks, profile editing with a picked picture, switching language with a restart, tickets and
 * their answers, comments refreshed by pull, and the coupon dialog. freshUser registers a new
 * account and writes its token, data and login flag straight into PreferancesHelper, and the
 * screens read the session from there. toastOf clears earlier toasts first, so the text it returns
 * comes from the given action. Server texts are compared in English, so the language is set to en
 * before those screens open.
 */
package com.brareto.sa

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brareto.sa.Network.Extentions.authRepositry
import com.brareto.sa.Network.Extentions.conversationRepositry
import com.brareto.sa.UIComponent.Home.Components.AddCouponDialog
import com.brareto.sa.UIComponent.Settings.Activities.*
import com.brareto.sa.UIComponent.Splash.ActivitySplash
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.PreferancesHelper
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.activity_about_app.*
import kotlinx.android.synthetic.main.activity_change_ppassword.*
import kotlinx.android.synthetic.main.activity_edit_profile.*
import kotlinx.android.synthetic.main.activity_language_setting.sp_language
import kotlinx.android.synthetic.main.activity_recycler.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class SettingsTest : AppTest() {
    /**
     * The phone is "59" plus the clock modulo 10^7, padded to seven digits. A remainder of 42
     * gives "590000042".
     */
    private fun freshUser(email: String = ""): Pair<PreferancesHelper, String> {
        val prefs = PreferancesHelper(app)
        prefs.setLanguage("en")
        val phone = "59" + (System.nanoTime() % 10000000).toString().padStart(7, '0')
        val user = runBlocking { authRepositry.register("Fresh User", phone, email, "123456", "SA", "1", "d") }!!
        prefs.userAuthToken = user.token!!
        prefs.userData = user
        prefs.loginStatus = true
        return prefs to phone
    }

    private fun toastOf(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        return waitForToast()
    }

    private fun TextInputLayout.type(s: String) = editText!!.setText(s)

    private fun rows(a: Activity) = a.recycler.adapter!!.itemCount

    @Test
    fun aboutAndTermsShowServerTextsScrollable() {
        PreferancesHelper(app).setLanguage("en")
        // Both screens put their server text in tv_about_app. It must start with the given words
        // and scroll.
        for ((cls, text) in listOf(AboutAppActivity::class.java to "This app connects you", UsageTermsAndConditionsActivity::class.java to "Terms of use:")) {
            val a = start(cls)
            waitUntil { a.tv_about_app.text.startsWith(text) }
            assertTrue(a.tv_about_app.movementMethod is ScrollingMovementMethod)
        }
    }

    @Test
    fun changePasswordRefusesEachFieldThenChangesAndCloses() {
        val phone = freshUser().second
        val a = start(ChangePasswordActivity::class.java)
        val empty = a.getString(R.string.empty)
        // Each save flags the first bad field. The first three rounds catch the empty old, new and
        // confirm fields in turn, each then filled with "wrong1", "wrong1" and "other". The fourth
        // round finds "other" differing from "wrong1" and shows password_not_match.
        for ((field, error) in listOf(a.et_oldpassword to empty, a.et_newpassword to empty, a.et_passwordconfirm to empty, a.et_passwordconfirm to a.getString(R.string.password_not_match))) {
            a.btn_changesave.click()
            assertEquals(error, field.error)
            field.error = null
            field.type(if (field == a.et_passwordconfirm) "other" else "wrong1")
        }
        a.et_newpassword.type("654321")
        a.et_passwordconfirm.type("654321")
        // With a wrong current password the server message is toasted and the screen stays open.
        assertEquals("The current password is wrong", toastOf { a.btn_changesave.click() })
        assertFalse(a.isFinishing)
        // "123456" is the registered password. The change succeeds, and the login with the new one
        // then works.
        a.et_oldpassword.type("123456")
        assertEquals(a.getString(R.string.password_chnged_succesfully), toastOf { a.btn_changesave.click() })
        assertTrue(a.isFinishing)
        assertNotNull(runBlocking { authRepositry.login(phone, "654321", "d") })
    }

    @Test
    fun editProfileShowsRefusesAndSavesWithNewPicture() {
        val prefs = freshUser("fresh@example.com").first
        val a = start(EditProfileActivity::class.java)
        assertEquals("Fresh User", a.edit_name.editText!!.text.toString())
        assertEquals("fresh@example.com", a.et_email.editText!!.text.toString())
        // Waits until the avatar view holds a bitmap 64 pixels wide.
        waitUntil { (a.edit_image.drawable as? BitmapDrawable)?.bitmap?.width == 64 }
        // An empty name gives message_chk_name. An empty email, and "bad@", give
        // message_chk_email.
        for ((name, email, msg) in listOf(Triple("", "a@b.co", R.string.message_chk_name), Triple("N", "", R.string.message_chk_email), Triple("N", "bad@", R.string.message_chk_email))) {
            a.edit_name.type(name)
            a.et_email.type(email)
            assertEquals(a.getString(msg), toastOf { a.btn_accept.click() })
        }
        val png = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "face.png")
        png.parentFile!!.mkdirs()
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png)
        a.edit_image.click()
        // The STORAGE grant is delivered by hand, after which the screen starts ACTION_PICK.
        a.onRequestPermissionsResult(Constant.PermissionCode.STORAGE, arrayOf(""), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val pick = nextStarted()!!
        assertEquals(Intent.ACTION_PICK, pick.action)
        // A result with no data comes first. Only the second, carrying the file, sets the avatar,
        // which later ends in face.png.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null)
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        a.edit_name.type("New Name")
        a.et_email.type("new@example.com")
        ShadowChoreographer.setPaused(true)
        assertEquals(a.getString(R.string.msg_profile_update), toastOf { a.btn_accept.click(); a.btn_accept.click() })
        // Saving twice shows one progress dialog at a time, and none is left once both are done.
        waitUntil { ShadowDialog.getShownDialogs().none { it.isShowing } }
        // The saved name, email and avatar are read back from prefs. A new screen shows the new
        // name.
        val saved = prefs.userData!!
        assertEquals("New Name" to "new@example.com", saved.name to saved.email)
        assertTrue(saved.avatar!!.endsWith("face.png"))
        assertEquals("New Name", start(EditProfileActivity::class.java).edit_name.editText!!.text.toString())
        a.tv_change_password.click()
        assertEquals(ChangePasswordActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun languageStartsOnStoredOneAndConfirmRestartsInOtherLanguageOnly() {
        val prefs = PreferancesHelper(app)
        prefs.setLanguage("ar")
        var a = start(LanguageSettingActivity::class.java)
        // Two languages are listed, and the stored "ar" is position 1.
        assertEquals(2, a.sp_language.adapter.count)
        assertEquals(1, a.sp_language.selectedItemPosition)
        // Confirming the stored language starts nothing.
        a.findViewById<View>(R.id.btn_accept).click()
        assertNull(nextStarted())
        // Moving away and back before confirming still starts nothing.
        a.sp_language.setSelection(0)
        idle()
        a.sp_language.setSelection(1)
        idle()
        a.findViewById<View>(R.id.btn_accept).click()
        assertNull(nextStarted())
        a = start(LanguageSettingActivity::class.java)
        a.sp_language.setSelection(0)
        idle()
        // Picking position 0 stores "en" and restarts at the splash, which runs in English.
        a.findViewById<View>(R.id.btn_accept).click()
        assertEquals("en", prefs.getLanguage())
        val splash = start(ActivitySplash::class.java, nextStarted()!!.also { assertEquals(ActivitySplash::class.java.name, it.component!!.className) })
        assertEquals("en", splash.resources.configuration.locales[0].language)
    }

    @Test
    fun ticketsListOpenDetailsAndReact() {
        // This account has no tickets, so the list shows mState.
        signIn("500000003")
        val empty = start(TicketsActivtiy::class.java)
        waitUntil { empty.mState.visibility == View.VISIBLE }
        signIn()
        val list = start(TicketsActivtiy::class.java)
        waitUntil { rows(list) == 2 }
        // The first ticket opens details by id 1.
        list.recycler.getChildAt(0).click()
        val intent = nextStarted()!!
        assertEquals(1, intent.getIntExtra(Constant.PassingKeys.MODEL, 0))
        val d = start(TicketDeatilsActivtiy::class.java, intent)
        val text = { id: Int -> d.findViewById<TextView>(id).text.toString() }
        waitUntil { text(R.id.tv_subject) == "Late delivery" }
        assertEquals(listOf("My order came 40 minutes late.", "Sorry; we have warned the delegate.", "Al Baik Grill", d.getString(R.string.tickets_finished)),
            listOf(R.id.tv_details, R.id.tv_message, R.id.tv_resturant_name, R.id.tv_tickets_state).map(text))
        assertEquals(1, d.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).adapter!!.itemCount)
        // The opinion panel is shown for this finished ticket. Agreeing toasts thank_you and
        // closes the screen.
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.ll_ticket_openion).visibility)
        assertEquals(d.getString(R.string.thank_you), toastOf { d.findViewById<View>(R.id.btn_agree).click() })
        assertTrue(d.isFinishing)
        val again = start(TicketDeatilsActivtiy::class.java, intent)
        waitUntil { again.findViewById<TextView>(R.id.tv_subject).text.isNotEmpty() }
        // Reopened after answering, the panel is gone.
        assertEquals(View.GONE, again.findViewById<View>(R.id.ll_ticket_openion).visibility)
        ShadowToast.reset()
        // Id 999 toasts the server's not-found text and leaves the fields empty.
        val unknown = start(TicketDeatilsActivtiy::class.java, Intent(app, TicketDeatilsActivtiy::class.java).putExtra(Constant.PassingKeys.MODEL, 999))
        assertEquals("Not found: 999", waitForToast())
        assertEquals("", unknown.findViewById<TextView>(R.id.tv_subject).text.toString())
    }

    @Test
    fun commentsListAndRefreshOnPull() {
        val prefs = freshUser().first
        val a = start(CommentsActivity::class.java)
        // A new user has no comments once loading ends.
        waitUntil { a.mProgress.visibility == View.GONE }
        assertEquals(0, rows(a))
        // The token is switched to another account to rate this user, then restored.
        prefs.userAuthToken = "token-delegate-2"
        runBlocking { conversationRepositry.onRatUser(prefs.userData!!.id, "4", "Polite client") }
        prefs.userAuthToken = prefs.userData!!.token!!
        pull(a.swiperefresh)
        waitUntil { rows(a) == 1 }
        assertTrue(a.recycler.getChildAt(0).findViewById<TextView>(R.id.tv_comments_txt).text == "Polite client")
    }

    /**
     * Reads the private mListener of SwipeRefreshLayout by reflection and calls onRefresh, the
     * callback a swipe fires.
     */
    private fun pull(v: SwipeRefreshLayout) =
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.let { (it.get(v) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }

    @Test
    fun couponDialogSendsCodeAndShowsRefusal() {
        freshUser()
        // This screen only hosts the dialog fragment.
        val host = start(LanguageSettingActivity::class.java)
        // Shows the dialog, idles so its view exists, types the code, accepts and waits until it
        // is dismissed.
        val send = { code: String ->
            val d = AddCouponDialog()
            d.show(host.supportFragmentManager, null)
            idle()
            d.requireView().findViewById<TextInputLayout>(R.id.comment).type(code)
            d.requireView().findViewById<View>(R.id.btn_accept).click()
            waitUntil { !d.isAdded }
        }
        assertEquals("This coupon is not valid", toastOf { send("NOPE") })
        ShadowToast.reset()
        // A valid code is accepted without a toast.
        send("welcome10")
        assertNull(ShadowToast.getLatestToast())
        // "WELCOME10" is refused as already added after "welcome10", so codes are matched ignoring
        // case.
        assertEquals("You already added this coupon", toastOf { send("WELCOME10") })
    }
}
