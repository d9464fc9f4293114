/*
 * Binds notifications to rows that show a date, a text and an image loaded from a URL. Each whole
 * row is clickable through the base adapter's itemClickListener. The remove icon reports its row
 * position to listner, which the owner must assign before any remove tap because it is lateinit.
 */
package com.brareto.sa.UIComponent.Home.Controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brareto.sa.Base.ParentRecyclerAdapter
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.Listners.RemoveItemListner
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.data.Model.NotificationModel.NotificationModel
import kotlinx.android.synthetic.main.recycler_notification_item.view.*

class NotificationAdapter(context: Context?, data: List<NotificationModel>) :
    ParentRecyclerAdapter<NotificationModel>(context, data) {
    companion object {
        var context: Context? = null
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(viewHolder: ParentRecyclerViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        holder.onBindData(position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        val mview: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_notification_item, parent, false)
        val mholder = ViewHolder(mview)
        mholder.setOnItemClickListener(itemClickListener)
        return mholder
    }


    inner class ViewHolder(itemView: View) : ParentRecyclerViewHolder(itemView) {

        init {
            // The full row view is registered as the click target, so a tap anywhere on the row
            // reaches itemClickListener.
            setClickableRootView(itemView)
        }

        fun onBindData(position: Int) {
            containerView.tv_noti_date.text = data[position].date
            containerView.tv_noti_text.text = data[position].text
            containerView.iv_image.loadImageFromUrl(data[position].image)
            // The position is captured when the row is bound, so onDeleteClick receives the index
            // the item had at that moment.
            containerView.mRemove.setOnClickListener {
                listner.onDeleteClick(position)

            }
        }


    }

    // Assigned from outside after construction; the adapter never sets it itself.
    lateinit var listner: RemoveItemListner

}
