/*
 * Lets the user submit the confirmation code sent to them or ask for a new one, with a countdown
 * controlling when the resend link appears. initViews starts a two-minute countdown; when it ends
 * the timer hides and the resend link shows. A successful resend hides the link again and restarts
 * a one-minute countdown. A non-empty code is sent to the auth repository; a non-null result is
 * saved to preferences and leads to the home screen if terms are agreed, or to the extra profile
 * screen otherwise.
 */
package com.brareto.sa.UIComponent.Authentication.Activities

import android.view.View
import cn.iwgang.countdownview.CountdownView
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.R
import com.brareto.sa.Network.Extentions.getAuthRepositry
import com.brareto.sa.UIComponent.Home.Activities.HomeActivity
import com.brareto.sa.Utils.Extentions.getTextValue
import com.brareto.sa.Utils.Extentions.showErrorToast
import com.brareto.sa.Utils.Extentions.showSuccesToast
import com.brareto.sa.Utils.Extentions.startBaseActivity
import kotlinx.android.synthetic.main.activity_active_acount.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActiviationAcountActivity : ParentActivity() {

    override fun shouldHideInputType() = false


    override fun shouldConfigureToolbar()= true

    override fun isFullScreen()  = false

    override fun getLayoutId() = R.layout.activity_active_acount

    override fun onClick(v: View?) {
        when(v){
            // Only the resend link is handled here; btn_save gets its own listener in initViews.
            mResend_code -> onResendCode()
        }
    }
    override fun initViews(){
        setToolbarTitle(getString(R.string.enter_confirmation_code))
        // Registers the resend view so its taps reach onClick.
        onSetActionToView(mResend_code)
        timer.start(2 * 60 * 1000); // 2 minutes
        for (i in 0..999)
            timer.updateShow(i.toLong())
        timer.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
            override fun onEnd(cv: CountdownView?) {
                mResend_code.visibility = View.VISIBLE
                timer.visibility = View.INVISIBLE
            }
        })




        btn_save.setOnClickListener {
            if (getTextValue(et_code)==""){
                showErrorToast(getString(R.string.error_code))
                et_code.setError(getString(R.string.error_code))
            }else{
                // The progress dialog is hidden before the result is checked, so it closes whether
                // or not data comes back.
                scope.launch(Dispatchers.Main) {
                    showProgressDialog()
                    val data = getAuthRepositry().onActiveAcount(getTextValue(et_code))
                    hideProgressDialog()
                    data?.let {
                        preferancesHelper.apply {
                            // Throws if the returned token is null, which stops the remaining
                            // preference writes and the navigation.
                            setUserAuthToken(it.token!!)
                            setUserData(it)
                            setGoogleKey(it.google_key)
                            setTimeZone(it.time_zone)
                        }
                        // Compared as a string: any other value, including null, goes to
                        // AdditionProfileActivity, and only this branch marks the user as logged
                        // in.
                        if (it.terms_agreed == "true") {
                            preferancesHelper.setLoginStatus(true)
                            startBaseActivity(HomeActivity())
                        } else {
                            startBaseActivity(AdditionProfileActivity())
                        }

                    }

                }
            }
        }

    }


    fun onResendCode(){
        scope.launch(Dispatchers.Main) {
            showProgressDialog()
            val data = getAuthRepositry().onResendCode()
            hideProgressDialog()
            data?.let {
                showSuccesToast(getString(R.string.toast_confirm_send))
                mResend_code.visibility = View.INVISIBLE
                timer?.visibility = View.VISIBLE
                // 60 * 1000 = 60000 ms, half of the initial 120000 ms countdown.
                timer?.start((60 * 1000).toLong())
            }

        }
    }



}
