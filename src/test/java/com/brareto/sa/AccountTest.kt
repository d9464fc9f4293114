/*
 * Robolectric tests of the account flows: language choice, phone and password sign-in,
 * registration, activation, password reset and profile completion. Each test drives real
 * activities by typing into views, clicking and reading toasts. It then checks which activity was
 * started next and what PreferancesHelper and Cash hold. Stubs.backend.lastCode supplies the code
 * issued for a phone, and newUser creates an account directly through the repositories. reset runs
 * before every test, so each test begins in English with no cached country.
 */
package com.brareto.sa

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import com.brareto.sa.Network.Extentions.authRepositry
import com.brareto.sa.Network.Extentions.generalRepositry
import com.brareto.sa.UIComponent.Authentication.Activities.*
import com.brareto.sa.UIComponent.Home.Activities.HomeActivity
import com.brareto.sa.UIComponent.Settings.Activities.UsageTermsAndConditionsActivity
import com.brareto.sa.Utils.PreferancesHelper
import com.brareto.sa.data.local.Cash
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

class AccountTest : AppTest() {
    /**
     * A getter, so each use builds a helper over the same stored preferences and reads the current
     * values.
     */
    private val prefs get() = PreferancesHelper(app)

    @Before
    fun reset() {
        prefs.setLanguage("en")
        // Clears a country cached by an earlier test, so the country checks see only this test's
        // pick.
        Cash.mCityModel = null
    }

    /**
     * "59" followed by up to seven digits from the clock. For example, nanoTime 98761234567 gives
     * 1234567 and so "591234567". Calls made at different times usually differ, which keeps
     * accounts apart between tests.
     */
    private fun phone() = "59" + System.nanoTime() % 10000000
    private fun s(id: Int) = app.getString(id)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Accepts a TextInputLayout, typing into its inner EditText, or a plain EditText; any other
     * view throws ClassCastException.
     */
    private fun Activity.type(id: Int, text: String?) =
        findViewById<View>(id).let { (it as? TextInputLayout)?.editText ?: it as EditText }.setText(text)
    /**
     * Clears earlier toasts first, so waitForToast returns only the one raised by this click.
     */
    private fun Activity.toastOf(id: Int): String { ShadowToast.reset(); click(id); return waitForToast() }
    private fun Activity.items(id: Int) = findViewById<AutoCompleteTextView>(id).adapter.let { a -> (0 until a.count).map { a.getItem(it) } }
    /**
     * Selects row pos the way a user would: open the list, let the looper run, set the selection,
     * then commit it with performCompletion.
     */
    private fun Activity.pick(id: Int, pos: Int) = findViewById<AutoCompleteTextView>(id).run {
        showDropDown(); idle(); listSelection = pos; idle(); performCompletion()
    }
    /**
     * Takes the next started intent, checks that it targets cls and builds the activity from that
     * intent, so the extras the app passed reach the new screen.
     */
    private fun <T : Activity> open(cls: Class<T>): T =
        Robolectric.buildActivity(cls, waitForStart().also { assertEquals(cls.name, it.component!!.className) }).setup().get()
    /**
     * Asserts that the next started intent targets cls, without launching it.
     */
    private fun started(cls: Class<*>) = assertEquals(cls.name, waitForStart().component!!.className)

    /** A new pending account: signed up (terms agreed) or by mobile login (not); its token is kept as the app does. */
    private fun newUser(terms: Boolean): String = phone().also { p ->
        prefs.userAuthToken = runBlocking {
            // The !! calls fail the test with NullPointerException when the call returns no result
            // or no token.
            if (terms) authRepositry.register("Hala", p, "", "123456", "SA", "1", prefs.device_Id)
            else authRepositry.onMobilePhone(p, "SA", prefs.device_Id)
        }!!.token!!
    }

    @Test
    fun languageChoiceIsStoredAndShownOnPhoneLoginInItsDirectionWithItsToasts() {
        // Choosing Arabic must store "ar"; the login screen then shows Arabic text, a
        // right-to-left layout and Arabic toasts.
        start(ActivityLangauge::class.java).click(R.id.btn_arabic)
        assertEquals("ar", prefs.language)
        var a = open(LoginWithPhoneActivity::class.java)
        assertEquals("تسجيل الدخول", a.findViewById<TextView>(R.id.btn_login).text)
        assertEquals(View.LAYOUT_DIRECTION_RTL, a.window.decorView.layoutDirection)
        assertEquals("الرجاء إدخال رقم الجوال", a.toastOf(R.id.btn_login))
        // Sets the device locale to Arabic, so the English checks below show that the stored
        // choice wins over the system language.
        RuntimeEnvironment.setQualifiers("ar")
        start(ActivityLangauge::class.java).click(R.id.btn_english)
        a = open(LoginWithPhoneActivity::class.java)
        assertEquals(View.LAYOUT_DIRECTION_LTR, a.window.decorView.layoutDirection)
        assertEquals("Please enter your phone number", a.toastOf(R.id.btn_login))
    }

    @Test
    fun phoneSignInKeepsUserAndCountryAndOpensActivation() {
        val a = start(LoginWithPhoneActivity::class.java)
        // The country dropdown is filled after loading; waiting for its adapter avoids picking
        // from an empty list.
        waitUntil { a.findViewById<AutoCompleteTextView>(R.id.filled_exposed_dropdown).adapter != null }
        assertEquals(s(R.string.message_chk_phone), a.toastOf(R.id.btn_login))
        val phone = phone()
        a.type(R.id.et_phone_no, phone)
        // Row 1 is the country whose iso is checked as "EG" below.
        a.pick(R.id.filled_exposed_dropdown, 1)
        a.click(R.id.btn_login)
        started(ActiviationAcountActivity::class.java)
        assertEquals(phone, prefs.userData!!.phone)
        assertTrue(prefs.userAuthToken.isNotEmpty())
        assertEquals("EG", Cash.mCityModel!!.iso)
        // The sign-in must have caused a code to be issued for this phone.
        assertNotNull(Stubs.backend.lastCode(phone))
    }

    @Test
    fun passwordSignInChecksFieldsAndRoutesByAccountState() {
        val logged = mutableListOf<String>()
        // Collects every record on the root java.util.logging logger for the check further down.
        val log = object : Handler() { override fun publish(r: LogRecord) { logged += r.message }; override fun flush() {}; override fun close() {} }
        Logger.getLogger("").addHandler(log)
        val a = start(ActivityLogin::class.java)
        // Each link must start its own screen, checked one after another in map order.
        mapOf(R.id.btn_visitor to HomeActivity::class.java, R.id.tv_forget_password to ActivityForgetPassword::class.java,
            R.id.tv_register_now to ClientRegistrationActivity::class.java).forEach { (id, cls) -> a.click(id); started(cls) }
        assertEquals(s(R.string.message_chk_phone), a.toastOf(R.id.btn_login))
        // Fields are checked in order: phone first, then password, and only then the server's
        // answer.
        a.type(R.id.et_phone_no, "500000001")
        assertEquals(s(R.string.message_chk_password), a.toastOf(R.id.btn_login))
        a.type(R.id.et_password, "999999")
        assertEquals("Wrong password", a.toastOf(R.id.btn_login))
        // A wrong password shows the server's message, starts no screen and leaves the user signed
        // out.
        assertNull(nextStarted())
        assertFalse(prefs.loginStatus)
        a.type(R.id.et_password, "123456")
        a.click(R.id.btn_login)
        started(HomeActivity::class.java)
        assertTrue(prefs.loginStatus)
        Logger.getLogger("").removeHandler(log)
        // The app is not debuggable, so the client logs no password or token.
        assertTrue(logged.none { "123456" in it || prefs.userAuthToken in it })
        // This account is expected to be pending, so sign-in goes to activation and keeps the
        // pending token.
        a.type(R.id.et_phone_no, "500000003")
        a.click(R.id.btn_login)
        started(ActiviationAcountActivity::class.java)
        assertEquals("token-pending-3", prefs.userAuthToken)
    }

    @Test
    fun registrationChecksFieldsInOrderListsCitiesAndSignsUp() {
        val a = start(ClientRegistrationActivity::class.java)
        waitUntil { a.findViewById<AutoCompleteTextView>(R.id.filled_exposed_dropdown).adapter != null }
        val phone = phone()
        var cities = listOf<Any?>()
        // Each pair is the toast expected for the form as it stands, then the input that clears
        // that error, so the errors must appear in exactly this order.
        listOf<Pair<Int, () -> Unit>>(
            R.string.message_chk_name to { a.type(R.id.et_name, "Hala") },
            R.string.message_chk_phone to { a.type(R.id.et_phone_no, phone) },
            R.string.message_chk_key to { a.pick(R.id.filled_exposed_dropdown, 0); a.pick(R.id.sp_cities, 0); a.pick(R.id.filled_exposed_dropdown, 1); cities = a.items(R.id.sp_cities) },
            R.string.message_chk_city to { a.pick(R.id.sp_cities, 1) },
            R.string.messge_terms_and_condition to { a.click(R.id.ch_terms) },
            R.string.message_chk_password to { a.type(R.id.et_password, "123") },
            R.string.message_chk_email to { a.type(R.id.et_email, "hala@example.com") },
            R.string.message_chk_password_leath to { a.type(R.id.et_password, "123456") }
        ).forEach { (msg, fix) -> assertEquals(s(msg), a.toastOf(R.id.btn_register)); fix() }
        // The list recorded after switching to country 1 holds that country's cities, not those of
        // country 0.
        assertEquals(listOf("Cairo", "Alexandria"), cities)
        a.click(R.id.btn_register)
        started(ActiviationAcountActivity::class.java)
        assertEquals(phone, prefs.userData!!.phone)
        assertEquals("EG", Cash.mCityModel!!.iso)
        assertNotNull(Stubs.backend.lastCode(phone))
        // The terms link opens the terms screen, whose text arrives later, hence the wait.
        a.click(R.id.tv_condition_terms)
        val terms = open(UsageTermsAndConditionsActivity::class.java).findViewById<TextView>(R.id.tv_about_app)
        waitUntil { terms.text.startsWith("Terms of use") }
    }

    @Test
    fun activationRefusesBadCodesResendsAfterCountdownAndRoutesByTerms() {
        val phone = newUser(false)
        val a = start(ActiviationAcountActivity::class.java)
        // An empty code is refused locally; a wrong one gets the server's message and no
        // navigation.
        assertEquals(s(R.string.error_code), a.toastOf(R.id.btn_save))
        a.type(R.id.et_code, "1")
        assertEquals("Wrong code", a.toastOf(R.id.btn_save))
        assertNull(nextStarted())
        val resend = a.findViewById<View>(R.id.mResend_code)
        // The resend link stays hidden until the countdown ends; advancing the main looper by two
        // minutes must reveal it.
        assertNotEquals(View.VISIBLE, resend.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertEquals(View.VISIBLE, resend.visibility)
        assertEquals(s(R.string.toast_confirm_send), a.toastOf(R.id.mResend_code))
        // After the resend, the newest code for the phone must be accepted.
        a.type(R.id.et_code, Stubs.backend.lastCode(phone))
        a.click(R.id.btn_save)
        // An account made without agreeing to terms goes to profile completion and stays signed
        // out; one made by registration goes home signed in.
        started(AdditionProfileActivity::class.java)
        assertFalse(prefs.loginStatus)
        val agreed = newUser(true)
        val b = start(ActiviationAcountActivity::class.java)
        b.type(R.id.et_code, Stubs.backend.lastCode(agreed))
        b.click(R.id.btn_save)
        started(HomeActivity::class.java)
        assertTrue(prefs.loginStatus)
    }

    @Test
    fun forgottenPasswordIsResetByCodeAndNewOneSignsIn() {
        val phone = newUser(true)
        // The reset code sent to the phone and a new password must let the user sign in with that
        // password.
        start(ActivityForgetPassword::class.java).apply { type(R.id.et_phone_no, phone); click(R.id.btn_send) }
        open(ConfirmationCodeActivity::class.java).apply {
            type(R.id.et_code, Stubs.backend.lastCode(phone)); type(R.id.et_password, "654321"); click(R.id.btn_save)
        }
        open(ActivityLogin::class.java).apply {
            type(R.id.et_phone_no, phone); type(R.id.et_password, "654321"); click(R.id.btn_login)
        }
        started(HomeActivity::class.java)
    }

    @Test
    fun profileCompletionChecksFieldsTakesPictureAndSignsIn() {
        newUser(false)
        // Caches the first country, so the city list below comes from it.
        Cash.mCityModel = runBlocking { generalRepositry.getCountries() }!!.countries[0]
        val a = start(AdditionProfileActivity::class.java)
        assertEquals(listOf("Riyadh", "Jeddah", "Dammam"), a.items(R.id.sp_cities))
        assertEquals(s(R.string.message_chk_name), a.toastOf(R.id.btn_accept))
        a.type(R.id.edit_name, "Lina")
        assertEquals(s(R.string.message_chk_city), a.toastOf(R.id.btn_accept))
        a.pick(R.id.sp_cities, 1)
        assertEquals(s(R.string.message_chk_gender), a.toastOf(R.id.btn_accept))
        a.pick(R.id.sp_gender, 1)
        // Tapping the picture asks for a permission. The test grants it by hand with whatever code
        // and permission the activity used, then expects a gallery pick among the started intents.
        a.click(R.id.edit_image)
        val ask = shadowOf(a).lastRequestedPermission
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val gallery = generateSequence { nextStarted() }.toList().single { it.action == Intent.ACTION_PICK }
        assertEquals("image/*", gallery.type)
        val png = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png")
        png.parentFile!!.mkdirs()
        // An 8x8 PNG in the public Pictures folder stands as the picked image and is returned to
        // the activity as a file uri.
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        a.click(R.id.btn_accept)
        started(HomeActivity::class.java)
        assertTrue(prefs.loginStatus)
        assertEquals("Lina", prefs.userData!!.name)
        // The saved avatar must end with "_me.png", taken from the picked file's name.
        assertTrue(prefs.userData!!.avatar!!.endsWith("_me.png"))
    }
}
