/*
 * Base activity that subclasses fill in through abstract hooks for layout, fullscreen, keyboard
 * and toolbar choices, which onCreate applies in a fixed order before calling initViews. Before
 * onCreate runs, attachBaseContext wraps the base context in the saved language's locale. It owns
 * a coroutine scope tied to parentJob, a progress dialog and a no-internet dialog, all released in
 * onDestroy. Back presses on a task's last screen send logged-in users to HomeActivity instead of
 * closing the app.
 */
package com.brareto.sa.Base

import am.appwise.components.ni.NoInternetDialog

import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.annotation.RequiresApi
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat

import butterknife.ButterKnife

import com.brareto.sa.R
import com.brareto.sa.UIComponent.Home.Activities.HomeActivity
import com.brareto.sa.Utils.Extentions.getContext
import com.brareto.sa.Utils.PreferancesHelper

import dmax.dialog.SpotsDialog

import java.util.Locale
import java.util.Objects

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

import kotlin.coroutines.CoroutineContext

abstract class ParentActivity : AppCompatActivity() , View.OnClickListener {
     /**
      * Parent of every coroutine launched in scope; cancelling it in onDestroy stops them all.
      */
     val parentJob = Job()

     /**
      * Builds a new context on each read, but every one holds the same parentJob.
      */
     val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Main
    val scope = CoroutineScope(coroutineContext)

    var menuId = 0
    var mContext: Context? = null
    var dialog: AlertDialog? = null
    /**
     * attachBaseContext runs before onCreate, so updateBaseContextLocale reads the language
     * through this helper; onCreate then swaps in one built from the activity.
     */
    var preferancesHelper= PreferancesHelper(getContext()!!)

    var noInternetDialog: NoInternetDialog? = null

    //companion
    companion object {
        var TAG = "Result>>>>"
        /**
         * Shared by all instances and set in onCreate, so it holds the most recently created
         * activity; that activity clears it when destroyed.
         */
        var activity : AppCompatActivity?=null

    }

    abstract fun getLayoutId(): Int

    abstract fun isFullScreen(): Boolean

    abstract fun initViews()

    abstract fun shouldHideInputType(): Boolean

    abstract fun shouldConfigureToolbar(): Boolean
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferancesHelper= PreferancesHelper(this)
        if (isFullScreen()) {
            // Window features must be requested before setContentView below, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        if (shouldHideInputType()) {
            hideInputtype()
        }
        setContentView(getLayoutId())
        activity = this
        mContext =this
        // Binding needs the views inflated by setContentView, and toolbar setup and initViews rely
        // on these bindings and on mContext set above.
        ButterKnife.bind(this)
        noInternetDialog = NoInternetDialog.Builder(this).build()
        if (shouldConfigureToolbar()) {
            configureToolbar()
        }

        initViews()
    }

    /**
     * Routes each view's clicks to this activity's onClick, which subclasses implement.
     */
    fun onSetActionToView(vararg vArray: View) {
        for (view in vArray) {
            view.setOnClickListener(this)
        }
    }


    private fun configureToolbar() {

        setSupportActionBar(findViewById(R.id.toolbar))
        Objects.requireNonNull<ActionBar>(supportActionBar).setDisplayShowTitleEnabled(false)
        findViewById<Toolbar>(R.id.toolbar)?.setTitleTextColor(ContextCompat.getColor(mContext!!,R.color.very_dark_gray))
        // Unlike the line above there is no null check, so the layout must contain R.id.toolbar.
        // Navigation taps go through onBackPressed, so its home fallback applies.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

    }
    fun setToolbarTitle(title: String) {
        if (findViewById<Toolbar>(R.id.toolbar) != null) {
            Log.e("knvk","mvdmv"+title)
            findViewById<Toolbar>(R.id.toolbar)!!.title=title
        } else {
            // When no toolbar view exists, there is no title to set.
            setSupportActionBar(findViewById(R.id.toolbar))
            findViewById<Toolbar>(R.id.toolbar)?.title=title
            Log.e(">>",">>>")
        }
    }
    fun showProgressDialog() {

        // Each call builds a new dialog, so one still showing is dismissed first.
        dialog?.dismiss()
        dialog = SpotsDialog(this, R.style.Custom)
        dialog!!.show()
    }

    fun hideProgressDialog() {
        // Dismisses but keeps the reference; the next showProgressDialog dismisses it again and
        // replaces it.
        if (dialog != null)
            dialog!!.dismiss()
    }

    private fun hideInputtype() {
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
    }

    /**
     * A fragment on the back stack, or a screen above the root, takes the default back alone.
     */
    override fun onBackPressed() {
        // when this was the last activity in the task, fall back to home for logged-in users
        if (isTaskRoot && supportFragmentManager.backStackEntryCount == 0) {
            // HomeActivity itself is excluded so its back press closes the app normally rather
            // than relaunching itself.
            if (javaClass != HomeActivity::class.java) {
                // Users who are not logged in fall through to the default back, which closes this
                // root activity.
                if (preferancesHelper?.getLoginStatus() == true) {
                    startActivity(Intent(this, HomeActivity::class.java))
                    finish()
                    return
                }
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineContext.cancel()
        if (dialog != null) dialog!!.dismiss()
        noInternetDialog?.onDestroy()
        // The identity check keeps a newer activity's reference when an older instance is
        // destroyed later.
        if (activity === this) activity = null
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun updateResourcesLocale(context: Context,locale: Locale): Context {
        // Copies the configuration so the context's own one is left untouched; the returned
        // context carries the locale.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }


    open fun updateResourcesLocaleLegacy(context: Context,
                                         locale: Locale): Context? {
        val resources = context.resources
        val configuration = resources.configuration
        // Mutates the live configuration in place and pushes it through the deprecated
        // updateConfiguration; the same context is returned.
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }

    open fun updateBaseContextLocale(context: Context): Context? {
        val language = preferancesHelper!!.getLanguage()
        // The stored language code, such as "en", becomes a language-only Locale with no country;
        // Locale.setDefault changes it for the whole process.
        val locale = Locale(language)
        Locale.setDefault(locale)
        // The application's resources, which the toasts read, take the chosen language too.
        getContext()?.let { updateResourcesLocaleLegacy(it, locale) }
        // SDK_INT above N means API 25 and up, matching the N_MR1 target of updateResourcesLocale;
        // API 24 and below use the legacy path.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            updateResourcesLocale(context, locale)
        } else {
            updateResourcesLocaleLegacy(context, locale)
        }
    }


    open fun setLocale(locale: Locale) {
        val res = resources
        val conf = res.configuration
        val dm = res.displayMetrics
        // Changes the resources' configuration object directly; only the else branch pushes it
        // with updateConfiguration.
        conf.setLocale(locale)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            val configurationContext = this.applicationContext.createConfigurationContext(conf)
        } else {
            res.updateConfiguration(conf, dm)
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.N )
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        var config = overrideConfiguration
        // Only on API 25 and below, the first locale of the incoming override is applied through
        // setLocale before the config reaches super unchanged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && config != null) {
            val conf = ConfigurationCompat.getLocales(config)
            if (conf != null) {
                val locale = conf.get(0)
                if (locale != null)
                    setLocale(locale)
            }
        }
        super.applyOverrideConfiguration(config)
    }
    override fun attachBaseContext(newBase: Context?) {
        // Whatever context updateBaseContextLocale returns becomes this activity's base, so
        // resource lookups use the saved language; newBase is asserted non-null.
        super.attachBaseContext(updateBaseContextLocale(newBase!!))
    }
}
