/*
 * Collects the old, new and confirmation passwords and checks them in a fixed order. It then sends
 * the old and new values to the user repository and closes the screen on success. Each validator
 * flags its own field with an error and moves focus there. validationChangePassword stops at the
 * first failure, so only one field is flagged per tap. The save button reaches onClick because
 * initViews registers it through onSetActionToView.
 */
package com.brareto.sa.UIComponent.Settings.Activities

import android.view.View
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Network.Extentions.getUserRepositry
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.getTextValue
import com.brareto.sa.Utils.Extentions.showSuccesToast
import com.brareto.sa.Utils.Utilities.Util
import kotlinx.android.synthetic.main.activity_change_ppassword.*
import kotlinx.coroutines.launch

class ChangePasswordActivity : ParentActivity() {
    /**
     * Fails only when the confirmation is blank after trimming, e.g. "   ".
     */
    private fun validateConfirmNewPassword(): Boolean {
        if (et_passwordconfirm.getTextValue().trim().isEmpty()) {
            et_passwordconfirm.error = getString(R.string.empty)
            Util.requestFocus(et_passwordconfirm, window)
            return false
        }

        return true
    }
    /**
     * Compares the raw text without trimming, so "abc " and "abc" count as a mismatch; runs only
     * after both fields passed the blank checks.
     */
    private fun validateConfirm_Password(): Boolean {
        if (!et_passwordconfirm.getTextValue().equals(et_newpassword.getTextValue())) {
            et_passwordconfirm.error = getString(R.string.password_not_match)
            Util.requestFocus(et_passwordconfirm, window)
            return false
        }

        return true
    }


    private fun validateNewPassword(): Boolean {
        if (et_newpassword.getTextValue().trim().isEmpty()) {
            et_newpassword.error = getString(R.string.empty)
            Util.requestFocus(et_newpassword, window)
            return false
        }

        return true
    }
    private fun validateOldPassword(): Boolean {
        if (et_oldpassword.getTextValue().trim().isEmpty()) {
            et_oldpassword.error = getString(R.string.empty)
            Util.requestFocus(et_oldpassword, window)
            return false
        }

        return true
    }

    /**
     * Order is old, new, confirmation blank, then confirmation match; the first false returns at
     * once and the later validators never run.
     */
    private fun validationChangePassword():Boolean{
        if (!validateOldPassword()) {
            return false
        }

        if (!validateNewPassword()) {
            return false
        }
        if (!validateConfirmNewPassword()) {
            return false
        }
        if (!validateConfirm_Password()) {
            return false
        }else
        return true
    }


    override fun onClick(v: View?) {
        if (v == btn_changesave){
            if (validationChangePassword()){
                scope.launch {
                    showProgressDialog()
                    // Sends the untrimmed text, while the blank checks looked at trimmed text, so
                    // surrounding spaces are part of the submitted passwords.
                    val result = getUserRepositry().onChangePassword(et_oldpassword.getTextValue(),et_newpassword.getTextValue())
                    hideProgressDialog()
                    // Only a non-null result shows the toast and closes the screen; a null result
                    // just dismisses the dialog and leaves the form open for another try.
                    result?.let {
                        showSuccesToast(R.string.password_chnged_succesfully)
                        finish()
                    }
                }
            }
        }
    }

    override fun shouldHideInputType(): Boolean {
        return true
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.change_password))
        // Registers the save button so its clicks are routed to onClick.
        onSetActionToView(
            btn_changesave
        )
    }

    override fun shouldConfigureToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_ppassword
    }
}
