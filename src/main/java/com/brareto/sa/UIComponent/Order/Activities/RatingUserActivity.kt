/*
 * Lets the user rate the other participant of a conversation, shown with that participant's avatar
 * and name. The model comes from the intent. On confirm, a coroutine sends the second user's id,
 * the rating and the details text to the repository. After a non-null response, the user goes
 * either home or to RatingStoreActivity with the same model, so that the store can be rated next.
 */
package com.brareto.sa.UIComponent.Order.Activities

import android.os.Bundle
import android.view.View

import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Network.Extentions.getConversationRepositry
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Home.Activities.HomeActivity
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.getTextValue
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.Utils.Extentions.startBaseActivity
import com.brareto.sa.data.Model.ConversationModel.ConversationModel

import kotlinx.android.synthetic.main.activity_rate_user.*
import kotlinx.coroutines.launch

class RatingUserActivity : ParentActivity() {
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
        setToolbarTitle(getString(R.string.rate))
        // The cast is non-null, so a missing model extra throws before the UI is filled.
        model = intent.getSerializableExtra(Constant.PassingKeys.MODEL) as ConversationModel
        onUpdateUI()
    }

    fun onConfirmClick(v:View){
        scope.launch {
            showProgressDialog()
            // The rating targets seconduser; the rating bar value is converted to a string, for
            // example 4.0 becomes "4.0".
            var responseBody = getConversationRepositry().onRatUser(model?.seconduser?.id,rb_client.rating.toString(),getTextValue(ed_details))
            hideProgressDialog()
            // When the response is null, the screen stays open with no further step.
            if (responseBody != null){
                // orders without a store go home, others continue to the store rating
                if (model?.order?.storeId == 0){
                    startBaseActivity(this@RatingUserActivity,HomeActivity())

                }else{
                    // A missing order also ends up here, because null is not equal to 0, so the
                    // store screen then receives a model without an order.
                    var bundle = Bundle()
                    // The same model is forwarded so that RatingStoreActivity can read the store
                    // id, icon and name from its order.
                    bundle.putSerializable(Constant.PassingKeys.MODEL,model)
                    onStartActivity(this@RatingUserActivity,RatingStoreActivity(),bundle)
                }
            }
        }

    }
    override fun onClick(v: View?) {
    }

    fun onUpdateUI(){
         avatar.loadImageFromUrl(model?.seconduser?.avatar)
          tv_username.text  = model?.seconduser?.name
    }
}
