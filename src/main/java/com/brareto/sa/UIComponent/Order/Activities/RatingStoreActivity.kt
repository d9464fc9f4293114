/*
 * Lets the user rate the store of the order held in a ConversationModel received through the
 * intent. It shows the store's icon and name, and on confirm sends the rating to the repository
 * from a coroutine. It returns home only when the response is not null.
 */
package com.brareto.sa.UIComponent.Order.Activities

import android.view.View

import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Network.Extentions.getConversationRepositry
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Home.Activities.HomeActivity
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.getTextValue
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.Utils.Extentions.startBaseActivity
import com.brareto.sa.data.Model.ConversationModel.ConversationModel

import kotlinx.android.synthetic.main.activity_rate_user.*
import kotlinx.coroutines.launch

class RatingStoreActivity : ParentActivity() {
    var model: ConversationModel? = null
    override fun shouldHideInputType(): Boolean {
       return true
    }

    override fun shouldConfigureToolbar(): Boolean {
      return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_rate_user
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.rate_store))
        // The cast is non-null, so this screen requires the extra; a missing model throws here.
        model = intent.getSerializableExtra(Constant.PassingKeys.MODEL) as ConversationModel
        onUpdateUI()
    }

    fun onConfirmClick(v:View){
        scope.launch {
            showProgressDialog()
            // The store id comes from the order, and the rating bar's float is sent as text (for
            // example 3.5 becomes "3.5"), together with the details field.
            var responseBody = getConversationRepositry().onRateStore(model?.order?.storeId,rb_client.rating.toString(),getTextValue(ed_details))
            hideProgressDialog()
            // A null response leaves the user on this screen, with the progress dialog already
            // hidden.
            if (responseBody != null){
                startBaseActivity(this@RatingStoreActivity,HomeActivity())
            }
        }

    }
    override fun onClick(v: View?) {
    }

    fun onUpdateUI(){
         avatar.loadImageFromUrl(model?.order?.storeIcon)
        tv_username.text  = model?.order?.storeName
    }
}
