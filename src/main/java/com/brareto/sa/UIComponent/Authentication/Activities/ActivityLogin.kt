/*
 * Handles sign-in on a screen that shows phone and password fields plus links to password
 * recovery, registration and guest access. Clicks on all four views go through one onClick, and
 * login first checks the fields locally, then calls authRepositry.login inside a coroutine with
 * the stored device id. A non-null result is copied into preferancesHelper, and the user's active
 * value picks the next screen. The activity cancels its coroutine context when it is destroyed.
 */
package com.brareto.sa.UIComponent.Authentication.Activities

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.R
import com.brareto.sa.Network.Extentions.authRepositry
import com.brareto.sa.UIComponent.Home.Activities.HomeActivity
import com.brareto.sa.Utils.Extentions.getTextValue
import com.brareto.sa.Utils.Extentions.showErrorToast
import com.brareto.sa.Utils.Extentions.startBaseActivity
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ActivityLogin : ParentActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initViews() {
        // Passing these views to onSetActionToView is what sends their taps to onClick below, so a
        // view left out of this array would do nothing when tapped.
        val mViews = arrayOf<View>(tv_forget_password, btn_login, tv_register_now, btn_visitor)
        onSetActionToView(*mViews)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun shouldConfigureToolbar(): Boolean {
        return false
    }

    override fun shouldHideInputType(): Boolean {
        return true
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onClick(view: View?) {
        when (view) {
            btn_login -> onLogin()
            // The guest path opens HomeActivity without writing anything to preferancesHelper, so
            // loginStatus keeps its earlier value.
            btn_visitor -> startActivity(Intent(this, HomeActivity::class.java))
            tv_forget_password -> startActivity(Intent(this, ActivityForgetPassword::class.java))
            tv_register_now -> startActivity(Intent(this, ClientRegistrationActivity::class.java))
        }

    }


    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onLogin() {
        // The phone field is checked before the password field, so if both are blank only the
        // phone toast appears.
        if (et_phone_no.editText?.text.toString() == "") {
            showErrorToast(R.string.message_chk_phone)
        } else if (et_password.editText?.text.toString() == "") {
            showErrorToast(R.string.message_chk_password)
        } else {
            // The dialog is shown before the coroutine starts and hidden right after login
            // returns, whatever the result.
            showProgressDialog()
            scope.launch(Dispatchers.Main) {
                val userData = authRepositry.login(
                    getTextValue(et_phone_no),
                    getTextValue(et_password),
                    preferancesHelper.device_Id
                )
                hideProgressDialog()
                // A null result only closes the dialog here, and the screen stays as it is.
                if (userData != null) {
                    preferancesHelper.userAuthToken = userData.token!!
                    preferancesHelper.userData = userData
                    preferancesHelper.googleKey = userData.google_key
                    preferancesHelper.timeZone = userData.time_zone
                    startBaseActivity(
                        this@ActivityLogin,
                        if (userData.active == "active") {
                            preferancesHelper.loginStatus = true
                            HomeActivity()
                        } else {
                            ActiviationAcountActivity()
                        }
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling coroutineContext after destruction stops coroutines in that context from
        // acting on a screen that is gone.
        coroutineContext.cancel()
    }


}
