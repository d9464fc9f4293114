/*
 * Lists the branches of one place. Each row combines a name and icon shared by the whole adapter
 * with that branch's own distance and address. setNameAndIcon stores the shared values. Rows read
 * them when bound, so they should be set before the list is shown. Holders are created with the
 * adapter's itemClickListener.
 */
package com.brareto.sa.UIComponent.PlaceDetails.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brareto.sa.Base.ParentRecyclerAdapter
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.data.Model.PlaceGoogleDetails.Branche
import kotlinx.android.synthetic.main.recycler_specific_shop_item.view.*

class BranchesAdapter(context: Context, data: MutableList<Branche>
) : ParentRecyclerAdapter<Branche>(context, data) {

    companion object {
        var context: Context? = null
    }
    // Shared by every row rather than stored per branch, and null until setNameAndIcon is called.
    var name :String ?= null
    var icon :String ?= null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(viewHolder: ParentRecyclerViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        holder.onBindData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.recycler_specific_shop_item,
                parent,
                false
        )
        val viewHolder = ViewHolder(view)
        viewHolder.setOnItemClickListener(itemClickListener)
        return viewHolder

    }

    // Only stores the values and does not notify the adapter, so rows already on screen keep what
    // they showed until they are rebound.
    fun setNameAndIcon(name :String? , icon : String?){
        this.name = name
        this.icon = icon
    }

    inner class ViewHolder(itemView: View)
        : ParentRecyclerViewHolder(itemView) {


        fun onBindData(pos: Int) {
            val model = data[pos]
            // Every row gets the same icon and name. Only the distance and address below vary by
            // branch.
            loadImageFromUrl(containerView.iv_logo ,icon)
            containerView.tv_name.text = name
            containerView.tv_dist.text = model.getDistance()
            containerView.tv_addresse.text = model.getAddress()


        }
    }

}
