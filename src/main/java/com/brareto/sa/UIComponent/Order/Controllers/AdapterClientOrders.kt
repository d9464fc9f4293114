/*
 * Shows a customer's orders as recycler_order rows, one per OrderDetailsModel in the list handed
 * to the base adapter. onCreateViewHolder inflates a row and attaches the adapter's shared item
 * click listener. onBindViewHolder then passes the model at that index to ViewHolder.onBindData.
 * That method fills in the icon, the store name, the first detail line and the order number, plus
 * a status label whose text and colour depend on the status string and the bid count.
 */
package com.brareto.sa.UIComponent.Order.Controllers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brareto.sa.Base.ParentRecyclerAdapter
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.Utils.Extentions.onSetGreenTextMixed
import com.brareto.sa.data.Model.OrderDetailsModel.OrderDetailsModel
import kotlinx.android.synthetic.main.recycler_order.view.*

class AdapterClientOrders(context: Context,data: List<OrderDetailsModel>):ParentRecyclerAdapter<OrderDetailsModel>(context,data) {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(viewHolder: ParentRecyclerViewHolder, i: Int) {
        // The cast relies on onCreateViewHolder creating only this ViewHolder type; any other
        // holder would throw ClassCastException here.
        val holder = viewHolder as ViewHolder
        holder.onBindData(data[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ParentRecyclerViewHolder {
        val viewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_order, parent, false))
        // The listener is set once when the holder is created, so recycled holders keep it without
        // rebinding.
        viewHolder.setOnItemClickListener(itemClickListener)
        return viewHolder
    }

    inner class ViewHolder(itemView: View) : ParentRecyclerViewHolder(itemView) {
        init {
            setClickableRootView(itemView)
        }
        fun onBindData(model: OrderDetailsModel) {
            containerView.iv_icon.loadImageFromUrl(model.storeIcon)
            // Orders without a store are shown as special orders
            containerView.tv_resturant_name.text = if (model.storeName.isNullOrBlank())context?.getString(R.string.special_order) else model.storeName
             // Precondition: details must hold at least one entry, otherwise indexing element 0
             // throws IndexOutOfBoundsException.
             containerView.tv_discription.text = model.details[0].value
            // For an order with id 57 this produces the order_num string, a tab, then "57".
            containerView.state_key.text = context?.getString(R.string.order_num)+"\t"+model.id.toString()
            // Status is matched against exact, case-sensitive strings; any value other than
            // "finished" or "open", including different casing, falls into the in-progress branch.
            when(model.status){
                "finished"->{
                    containerView.state_value.text = context?.getString(R.string.finished)
                    // The non-null assertion means a null context throws NullPointerException here
                    // rather than leaving the colour unchanged.
                    containerView.state_value.setTextColor(context?.resources?.getColor(R.color.red)!!)
                }
                "open"->{
                    // With num_bids = 3, the second argument becomes "3" followed by the offer
                    // string; with 0 or fewer bids, the plain state_offer text is used instead.
                    if (model.num_bids>0){
                        containerView.state_value.onSetGreenTextMixed(context?.getString(R.string.newoffers),model.num_bids.toString()+context?.getString(R.string.offer))
                        containerView.state_value.setTextColor(context?.resources?.getColor(R.color.green)!!)
                    } else {
                        containerView.state_value.text = context?.getString(R.string.state_offer)
                        containerView.state_value.setTextColor(context?.resources?.getColor(R.color.green)!!)
                    }

                }
                else->{
                    containerView.state_value.text = context?.getString(R.string.state_inprogress)
                    containerView.state_value.setTextColor(context?.resources?.getColor(R.color.colorPrimary)!!)
                }
            }

        }
    }
}
