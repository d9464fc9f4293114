/*
 * Lets the user pick Arabic or English. Each button stores its language code in preferences and
 * then opens the phone login screen.
 */
package com.brareto.sa.UIComponent.Authentication.Activities

import android.view.View
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.onStartActivity
import kotlinx.android.synthetic.main.activity_language.*

class ActivityLangauge : ParentActivity() {

    override fun shouldHideInputType() = true

    override fun initViews() {
        // Registers both buttons so their taps reach onClick.
        onSetActionToView(btn_english,btn_arabic)
    }

    override fun shouldConfigureToolbar() = false

    override fun isFullScreen()  = false

    override fun getLayoutId() =  R.layout.activity_language

    override fun onClick(v: View?) {
        when(v){
            btn_arabic ->{
                // The code is saved before LoginWithPhoneActivity starts; the two branches differ
                // only in the stored code.
                preferancesHelper.setLanguage("ar")
                onStartActivity(LoginWithPhoneActivity())
            }
            btn_english ->{
                preferancesHelper.setLanguage("en")
                onStartActivity(LoginWithPhoneActivity())
            }
        }
    }
}
