/*
 * Binds a list of OrderModel into rows of recycler_postponed_orders. Each row shows the client's
 * avatar, the date, the client name, the order details, and the distances to the store and to the
 * client. Every holder is created with the adapter's itemClickListener, so taps reach whoever set
 * that listener on the parent adapter.
 */
package com.brareto.sa.UIComponent.PlaceDetails.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.brareto.sa.Base.ParentRecyclerAdapter
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.R
import com.brareto.sa.data.Model.OrderDetailsModel.OrderModel
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import kotlinx.android.synthetic.main.recycler_postponed_orders.view.*

class AdapterWaitingOrders(context: Context, data: MutableList<OrderModel>) :
    ParentRecyclerAdapter<OrderModel>(context,data){


    override fun getItemCount(): Int {
       return data.size
    }

    override fun onBindViewHolder(viewHolder: ParentRecyclerViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this inner ViewHolder.
        val holder = viewHolder as ViewHolder
        holder.onBinddata(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        val viewHolder = ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_postponed_orders, parent, false)
        )

        // The listener is attached once, at creation. Recycled holders keep it, so rebinding does
        // not need to set it again.
        viewHolder.setOnItemClickListener(itemClickListener)
        return viewHolder
    }

    inner class ViewHolder(itemView: View) : ParentRecyclerViewHolder(itemView) {

        init {
            ButterKnife.bind(this, itemView)
            setClickableRootView(itemView)
        }

        /**
         * Reads straight from the adapter's data at the bound position. Changes to the list show
         * up only when the row is rebound.
         */
        fun onBinddata(pos: Int) {

            loadImageFromUrl(containerView.img_user_avatar ,data[pos].avatar)
            containerView.tv_delivery_time.text = data[pos].date
            containerView.tv_user_name.text = data[pos].clientName
            containerView.tv_order_info.text = data[pos].details
            // The number is followed by a tab and the localized km string. For example, a
            // distanceToStore of 2.5 shows as 2.5, a tab, then the unit.
            containerView.tv_distace_to_shop.text = "${data[pos].distanceToStore}"+"\t"+context?.getString(R.string.km)
            containerView.tv_distance_to_customer.text = "${data[pos].distanceToClient}"+"\t"+context?.getString(R.string.km)
        }

    }
}
