/*
 * Reset-password form in which btn_save is the only view wired to onClick. onClick checks that the
 * code is not empty, then the password, and only then sends both. On a non-null reply it shows the
 * message as a success toast and opens ActivityLogin through startBaseActivity; on null it only
 * closes the progress dialog.
 */
package com.brareto.sa.UIComponent.Authentication.Activities

import android.view.View
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Network.Extentions.authRepositry
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.getTextValue
import com.brareto.sa.Utils.Extentions.showErrorToast
import com.brareto.sa.Utils.Extentions.showSuccesToast
import com.brareto.sa.Utils.Extentions.startBaseActivity
import kotlinx.android.synthetic.main.activity_confirmation_code.*
import kotlinx.coroutines.launch

/**
 * Second step of a forgotten password: ActivityForgetPassword has stored the user's token, so the
 * code and the new password are all the reset needs.
 */
class ConfirmationCodeActivity : ParentActivity() {

    override fun getLayoutId() = R.layout.activity_confirmation_code

    override fun isFullScreen() = false

    override fun shouldHideInputType() = true

    override fun shouldConfigureToolbar() = false

    override fun initViews() {
        onSetActionToView(btn_save)
    }

    override fun onClick(v: View?) {
        when {
            getTextValue(et_code) == "" -> showErrorToast(R.string.error_code)
            getTextValue(et_password) == "" -> showErrorToast(R.string.message_chk_password)
            else -> scope.launch {
                showProgressDialog()
                val message = authRepositry.onResetePassword(getTextValue(et_code), getTextValue(et_password))
                // The dialog closes before the result is checked, so it also closes when the reply
                // is null.
                hideProgressDialog()
                message?.let {
                    it.showSuccesToast()
                    startBaseActivity(ActivityLogin())
                }
            }
        }
    }
}
