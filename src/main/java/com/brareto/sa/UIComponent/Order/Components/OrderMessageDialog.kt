/*
 * Asks the user to confirm cancelling an order, titled with its store name. Confirm calls
 * onClientCancelOrder with the order id and 0 on the main dispatcher, so the loading view and
 * dismiss run on the UI thread. The dialog closes once the call returns, whatever its result.
 */
package com.brareto.sa.UIComponent.Order.Components

import android.app.Activity
import android.view.View
import com.brareto.sa.Base.BaseDialog
import com.brareto.sa.Network.Extentions.conversationRepositry
import com.brareto.sa.Network.Extentions.scope
import com.brareto.sa.R
import com.brareto.sa.data.Model.OrderDetailsModel.OrderDetailsModel
import kotlinx.android.synthetic.main.dialog_order_message.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderMessageDialog(activity: Activity,var model: OrderDetailsModel?) : BaseDialog() {
    var mActivtiy: Activity?
    init {
        mActivtiy = activity
        setCancelable(true)
    }

    override fun getLayoutId(): Int = R.layout.dialog_order_message

    override fun initViews(view: View) {
        requireView().tv_title.text = model?.storeName

        requireView().btn_confirm.setOnClickListener {
            scope.launch(Dispatchers.Main) {
                showLoading()
                // A null model sends a null id.
                conversationRepositry.onClientCancelOrder(model?.id,0)
                hideLoading()
                dismiss()
            }

        }
    }

    override fun onClick(v: View?) {}
}
