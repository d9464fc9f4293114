/*
 * Routes the app at launch without content of its own. It goes to language choice when no language
 * is stored, otherwise to home for a signed-in user, otherwise to login.
 */
package com.brareto.sa.UIComponent.Splash

import android.view.View
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Authentication.Activities.ActivityLangauge
import com.brareto.sa.UIComponent.Authentication.Activities.ActivityLogin
import com.brareto.sa.UIComponent.Home.Activities.HomeActivity
import com.brareto.sa.Utils.Extentions.onStartActivity

class ActivitySplash : ParentActivity() {

    override fun getLayoutId() = R.layout.activity_splash

    override fun isFullScreen() = true

    override fun shouldHideInputType() = false

    override fun shouldConfigureToolbar() = false

    override fun onClick(v: View?) {}

    // A language is stored only once the user has chosen one, so its absence marks the first start.
    override fun initViews() {
        onStartActivity(
            when {
                preferancesHelper.getLanguage().isEmpty() -> ActivityLangauge()
                preferancesHelper.loginStatus -> HomeActivity()
                else -> ActivityLogin()
            }
        )
        // finish drops the splash from the back stack, so Back from the next screen does not
        // return to it.
        finish()
    }
}
