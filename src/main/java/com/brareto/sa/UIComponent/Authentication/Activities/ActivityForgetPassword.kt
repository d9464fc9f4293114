/*
 * Collects a phone number and asks the auth repository to start password recovery, then moves to
 * the confirmation code screen. The send button is wired to this activity's onClick. An empty
 * number shows an inline error and a toast instead of sending a request. For a non-null result,
 * the user data and token are stored before ConfirmationCodeActivity starts, and the coroutine
 * context is cancelled in onDestroy.
 */
package com.brareto.sa.UIComponent.Authentication.Activities

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.R
import com.brareto.sa.Network.Extentions.getAuthRepositry
import com.brareto.sa.Utils.Extentions.getTextValue
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.Utils.Extentions.showErrorToast
import kotlinx.android.synthetic.main.activity_forget_password.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ActivityForgetPassword : ParentActivity() {

    override fun shouldHideInputType() =  true

    override fun initViews() {
        // Registers the activity itself as the listener, so taps reach onClick below.
        btn_send.setOnClickListener(this)
    }

    override fun shouldConfigureToolbar() = false

    override fun isFullScreen()  = false

    override fun getLayoutId() = R.layout.activity_forget_password
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onClick(v: View?) {
        when(v){
            btn_send -> {
                if (getTextValue(et_phone_no)==""){
                    et_phone_no.setError(getString(R.string.message_chk_phone))
                    showErrorToast(getString(R.string.message_chk_phone))
                }else{
                    scope.launch(Dispatchers.Main) {
                        showProgressDialog()
                        val data = getAuthRepositry().onForgetPassword(getTextValue(et_phone_no))
                        // Hidden before the null check, so the dialog closes even when no data is
                        // returned.
                        hideProgressDialog()
                        data?.let {
                            preferancesHelper.apply {
                                setUserData(it)
                                // Throws if the token is null, which prevents the move to the
                                // confirmation screen.
                                setUserAuthToken(it.token!!)
                            }
                            onStartActivity(ConfirmationCodeActivity())
                        }

                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels coroutines still running in this context, so a pending request does not continue
        // after the screen is destroyed.
        coroutineContext.cancel()
    }
}
