/*
 * Shows images named by the strings in data, each in a recycle_img_row_item row. The owner-set
 * isRemove flag decides how every row loads its image: true goes through Picasso, false through
 * ImageUtils.getBitmap, and both use 300 by 300 dimensions. Tapping a row's remove control reports
 * that row's position through listner.
 */
package com.brareto.sa.UIComponent.Order.Controllers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.brareto.sa.Base.ParentRecyclerAdapter
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.Listners.RemoveItemListner
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.setVisibility
import com.brareto.sa.Utils.Utilities.ImageUtils
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.recycle_img_row_item.view.*

class ImagesAdapter(context: Context?, data: List<String>)
    : ParentRecyclerAdapter<String>(context, data) {
    companion object {
        var context: Context? = null
    }
    // Read at bind time for all rows, so changing it only affects rows bound afterwards unless the
    // adapter is told to redraw.
    var isRemove = false
    // Must be assigned before the first remove tap; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var listner: RemoveItemListner

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(viewHolder: ParentRecyclerViewHolder, i: Int) {
        val holder = viewHolder as ViewHolder
        holder.onBindData(i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ParentRecyclerViewHolder {
        val viewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycle_img_row_item, parent, false))
        viewHolder.setOnItemClickListener(itemClickListener)
        return viewHolder
    }

    inner class ViewHolder(itemView: View) : ParentRecyclerViewHolder(itemView) {

        init {
            ButterKnife.bind(this, itemView)
            setClickableRootView(itemView)
        }

        fun onBindData(position: Int) {
            // Remote images are loaded by URL, local ones are decoded from the file path
            if (isRemove){
                // The remove control's visibility is changed only in this branch; the other branch
                // leaves it as the layout or a previous bind left it.
                containerView.mRemove.setVisibility(false)
                Picasso.get().load(data[position]).resize(300,300).into(containerView.iv_selected_img)
            }else{
                containerView.iv_selected_img.setImageBitmap(ImageUtils.getBitmap(data[position],300,300))
            }

            // The handler captures the position from this bind, so the reported index matches data
            // only until the list changes without a rebind.
            containerView.mRemove.setOnClickListener {
                listner.onDeleteClick(position)
            }
        }
    }
}
