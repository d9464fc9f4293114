/*
 * Wires eight entries to onClick, which applies the login check before dispatching. Because of
 * that order, a guest who taps log out is sent to login before onLogOut could run. The coupon
 * entry opens AddCouponDialog as a child dialog instead of starting a screen.
 */
package com.brareto.sa.UIComponent.Home.Fragments

import android.view.View
import com.brareto.sa.Base.BaseFragment
import com.brareto.sa.Network.Extentions.scope
import com.brareto.sa.Network.Extentions.userRepositry
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Authentication.Activities.ActivityLogin
import com.brareto.sa.UIComponent.Home.Components.AddCouponDialog
import com.brareto.sa.UIComponent.Settings.Activities.*
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.Utils.Extentions.startBaseActivity
import kotlinx.android.synthetic.main.fragment_settings.*
import kotlinx.coroutines.launch

/**
 * The settings list of the home screen; each entry opens its screen.
 */
class SettingsFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_settings

    override fun initViews(view: View) {
        onSetActionToView(arrayOf(tv_edit_profile, tv_language, tv_tickets, tv_comments, tv_coupon, tv_about_app, tv_terms, tv_log_out))
    }

    override fun onClick(v: View?) {
        // Every entry but these reads the signed-in user, so a guest is asked to sign in.
        if (v !in listOf(tv_language, tv_about_app, tv_terms) && !preferancesHelper.loginStatus) {
            context.onStartActivity(ActivityLogin())
            return
        }
        when (v) {
            tv_edit_profile -> context.onStartActivity(EditProfileActivity())
            tv_language -> context.onStartActivity(LanguageSettingActivity())
            tv_tickets -> context.onStartActivity(TicketsActivtiy())
            tv_comments -> context.onStartActivity(CommentsActivity())
            // The dialog goes on childFragmentManager with no tag, so it is tied to this
            // fragment's lifecycle.
            tv_coupon -> AddCouponDialog().show(childFragmentManager, null)
            tv_about_app -> context.onStartActivity(AboutAppActivity())
            tv_terms -> context.onStartActivity(UsageTermsAndConditionsActivity())
            tv_log_out -> onLogOut()
        }
    }

    /**
     * Ends the session on the server, forgets the stored sign-in and starts over at login.
     */
    private fun onLogOut() {
        scope.launch {
            showProgressDialog()
            // The reply is not checked, so the session below is cleared whatever message comes
            // back.
            userRepositry.onLogOut(preferancesHelper.device_Id)
            hideProgressDialog()
            // The login flag, the user and the token are all reset before ActivityLogin starts.
            preferancesHelper.loginStatus = false
            preferancesHelper.userData = null
            preferancesHelper.userAuthToken = ""
            // requireContext throws if the fragment was detached while the request ran.
            requireContext().startBaseActivity(ActivityLogin())
        }
    }
}
