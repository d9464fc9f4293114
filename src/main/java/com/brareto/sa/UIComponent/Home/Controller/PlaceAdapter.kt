/*
 * Binds places to rows that show a logo, name, distance and address, and adds a discount line only
 * for places that have an offer. Row taps reach the base adapter's itemClickListener, which is set
 * in onCreateViewHolder.
 */
package com.brareto.sa.UIComponent.Home.Controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brareto.sa.Base.ParentRecyclerAdapter
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.Utils.Extentions.setVisibility
import com.brareto.sa.data.Model.HomeData.Place
import kotlinx.android.synthetic.main.recycler_specific_shop_item.view.*

class PlaceAdapter(context: Context, data: List<Place>) :
    ParentRecyclerAdapter<Place>(context, data) {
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
            .inflate(R.layout.recycler_specific_shop_item, parent, false)
        val mholder = ViewHolder(mview)
        mholder.setOnItemClickListener(itemClickListener)
        return mholder
    }


    inner class ViewHolder(itemView: View) : ParentRecyclerViewHolder(itemView) {
        fun onBindData(position: Int) {
            val model = data[position]
            containerView.iv_logo.loadImageFromUrl(model.icon)
            containerView.tv_name.text = model.name
            // The distance is shown exactly as the model holds it, with no formatting or unit
            // added here.
            containerView.tv_dist.text = (model.distance)
            containerView.tv_addresse.text = model.address
            // The offer is a string, so only the exact text "true" counts, and "True" or "1" hides
            // the discount. The else branch hides the discount again because a recycled row may
            // have shown it.
            if (model.offer == "true") {
                containerView.tv_discount.setVisibility(true)
                // Builds the label as the discount string, a tab, the amount, a tab and the sign
                // string; with offer_amount 20, the middle reads 20 between two tabs.
                containerView.tv_discount.text =
                    context?.getString(R.string.discount) + "\t" + model.offer_amount + "\t" + context?.getString(
                        R.string.sign_discount
                    )
            } else
                containerView.tv_discount.setVisibility(false)
        }


    }

}
