/*
 * Shows the terms and conditions in a scrollable TextView. The text is fetched from the general
 * repository inside scope, and a progress dialog is shown while the fetch runs.
 */
package com.brareto.sa.UIComponent.Settings.Activities

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView

import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Network.Extentions.generalRepositry
import com.brareto.sa.R

import kotlinx.android.synthetic.main.activity_about_app.*
import kotlinx.coroutines.launch

class UsageTermsAndConditionsActivity : ParentActivity() {
    override fun onClick(v: View?) {

    }


    override fun initViews() {
        setToolbarTitle(getString(R.string.terms_and_conditions))
        // Lets the TextView scroll long text itself, without an enclosing ScrollView.
        tv_about_app.movementMethod = ScrollingMovementMethod()
        scope.launch {
            showProgressDialog()
            val model = generalRepositry.geTerms()
            hideProgressDialog()
            // A null model sets null text, which the TextView displays as empty.
            tv_about_app.text = model?.terms

        }

    }



    override fun shouldHideInputType(): Boolean {
        return false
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
