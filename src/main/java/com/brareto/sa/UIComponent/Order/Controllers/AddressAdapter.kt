/*
 * Lists saved addresses as recycler_addresse rows, showing each entry's name and address text.
 * Tapping a row goes through the base adapter's item click listener. Each row's mRemove button
 * instead reports its position through listner, and the listener's owner decides what removal
 * means.
 */
package com.brareto.sa.UIComponent.Order.Controllers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brareto.sa.Base.ParentRecyclerAdapter
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.Listners.OnGetPositionSelected
import com.brareto.sa.R
import com.brareto.sa.data.Model.Addresse.AddresseModel
import kotlinx.android.synthetic.main.recycler_addresse.view.*

class AddressAdapter(context: Context,  data: List<AddresseModel>) : ParentRecyclerAdapter<AddresseModel>(context, data) {

    companion object {
        var context: Context? = null
    }

    // Null by default; while it is unset, remove taps do nothing because of the safe call.
    var listner:OnGetPositionSelected? = null

    override fun getItemCount(): Int {
        return data!!.size
    }

    override fun onBindViewHolder(viewHolder: ParentRecyclerViewHolder, i: Int) {
        val holder = viewHolder as ViewHolder
        // Only the position is passed, so the holder reads the model from data itself.
        holder.onBindData(i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ParentRecyclerViewHolder {
        val viewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_addresse, parent, false))
        viewHolder.setOnItemClickListener(itemClickListener)
        return viewHolder
    }

    inner class ViewHolder(itemView: View) : ParentRecyclerViewHolder(itemView) {
        fun onBindData(i:Int) {
            val model = data?.get(i)
            containerView.tv_addresse.text = model?.address
            containerView.tv_title.text = model?.name
            // The handler is replaced on every bind and captures the bind-time index, so a
            // recycled row reports the position it was last bound to, e.g. 2 after showing the
            // third address.
            containerView.mRemove.setOnClickListener {
                listner?.onGetPosition(i)
            }

        }
    }
}
