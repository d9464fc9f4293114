/*
 * Binds a list of TicketsModel into rows of item_tickets inside a RecyclerView. onCreateViewHolder
 * inflates each row and hands it the adapter's itemClickListener. onBindViewHolder passes the
 * position to the inner ViewHolder, which reads the adapter's data list directly. Each bind fills
 * the store icon, store name, subject, order number and status label, and sets every field on
 * every bind so a recycled row never keeps another ticket's values.
 */
package com.brareto.sa.UIComponent.Settings.Controller

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.ButterKnife

import com.brareto.sa.Base.ParentRecyclerAdapter
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.data.Model.Tickets.TicketsModel

import de.hdodenhof.circleimageview.CircleImageView

class AdapterTickets(context: Context, data: MutableList<TicketsModel>) :
    ParentRecyclerAdapter<TicketsModel>(context, data) {
    override fun getItemCount(): Int = data.size


    override fun onBindViewHolder(viewHolder: ParentRecyclerViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        val holder = viewHolder as ViewHolder
        holder.onBindView(position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        val holder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tickets, parent, false))
        // The listener is attached once at creation, not on each bind, so a recycled holder keeps
        // a single listener.
        holder.setOnItemClickListener(itemClickListener)
        return holder
    }
    inner class ViewHolder(override val containerView: View) :
        ParentRecyclerViewHolder(containerView){
        init {
            ButterKnife.bind(this,containerView)
            setClickableRootView(containerView)

        }

        @SuppressLint("SetTextI18n")
        fun onBindView(position: Int) {
            // A null or empty icon skips the image load and clears the recycled row's image.
            if (!data[position].storeIcon.isNullOrEmpty()){
                containerView.findViewById<CircleImageView>(R.id.img_resturant_icon).loadImageFromUrl(data[position].storeIcon)
            } else containerView.findViewById<CircleImageView>(R.id.img_resturant_icon).setImageDrawable(null)
            if (data[position].storeName.isNullOrBlank()){
                // A null or blank store name falls back to the special-order string. If context is
                // null, the text is set to null.
                containerView.findViewById<TextView>(R.id.tv_resturant_name).text = context?.getString(R.string.special_order)
            }else{
                containerView.findViewById<TextView>(R.id.tv_resturant_name).text = data[position].storeName
            }
            containerView.findViewById<TextView>(R.id.tv_discription).text = data[position].subject

            // The id follows a hash and a tab, so id 42 shows as "#", then a tab, then "42".
            containerView.findViewById<TextView>(R.id.tv_order_number).text = "#\t${data[position].id}"
            val status = data[position].status
            containerView.findViewById<TextView>(R.id.state_value).apply {
                // Only the exact string "finished" shows the finished label, and any other status,
                // null included, shows the in-progress label. Inside apply, context resolves to
                // the TextView's own context.
                text = when (status) {
                    "finished" -> context?.getString(R.string.tickets_finished)
                    else -> context?.getString(R.string.tickets_progress)
                }
            }
        }
    }
}
