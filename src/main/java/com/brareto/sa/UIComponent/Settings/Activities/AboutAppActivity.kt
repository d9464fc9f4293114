/*
 * Shows a scrollable text screen whose content is fetched from the general repository when the
 * screen starts. initViews sets the toolbar title and makes the text view scrollable, then
 * launches a coroutine in the inherited scope. That coroutine runs the fetch between the progress
 * dialog calls and writes the returned about text into the view.
 */
package com.brareto.sa.UIComponent.Settings.Activities

import android.text.method.ScrollingMovementMethod
import android.view.View
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Network.Extentions.getGeneralRepositry
import com.brareto.sa.R
import kotlinx.android.synthetic.main.activity_about_app.*
import kotlinx.coroutines.launch

class AboutAppActivity : ParentActivity() {
    

    override fun shouldHideInputType(): Boolean {
        return false
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.about_app))
        // ScrollingMovementMethod lets a long about text scroll inside the TextView itself.
        tv_about_app.movementMethod = ScrollingMovementMethod()
        scope.launch {
            showProgressDialog()
            val aboutModel = getGeneralRepositry().getAbout()
            hideProgressDialog()
            // If the fetch yields null, aboutModel?.about is null and the view's text is set to
            // null.
            tv_about_app.text = aboutModel?.about
        }

    }


    override fun onClick(v: View?) {

    }

    override fun shouldConfigureToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_app
    }
}
