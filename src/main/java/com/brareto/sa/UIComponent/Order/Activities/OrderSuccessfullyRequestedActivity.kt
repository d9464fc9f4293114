/*
 * Shows the order confirmation screen and nothing else. Both the back key and the back_home button
 * start HomeActivity through startBaseActivity.
 */
package com.brareto.sa.UIComponent.Order.Activities

import android.view.View

import butterknife.OnClick

import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Home.Activities.HomeActivity
import com.brareto.sa.Utils.Extentions.startBaseActivity

class OrderSuccessfullyRequestedActivity : ParentActivity() {
    override fun shouldHideInputType(): Boolean {
        return false
    }

    override fun shouldConfigureToolbar(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_successfully_requested
    }

    override fun initViews() {
    }

    override fun onBackPressed() {
        // The default back handling runs first, and then the home screen is started on top of it.
        super.onBackPressed()
        startBaseActivity(this, HomeActivity())
    }

    @OnClick(R.id.back_home)
    fun backHome(){
        startBaseActivity(this,HomeActivity())
    }

    override fun onClick(v: View?) {
    }
}
