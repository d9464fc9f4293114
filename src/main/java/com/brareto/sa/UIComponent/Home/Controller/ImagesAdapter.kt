/*
 * Shows a list of image strings with a remove button, and isDelete decides how each string is
 * read. In delete mode the string is decoded through ImageUtils.getBitmap at 300 by 300 and the
 * remove button is shown. Otherwise the string is loaded as a URL and the button is hidden. Remove
 * taps are sent to listner with the row position.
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
import com.brareto.sa.Utils.Extentions.setVisibility
import com.brareto.sa.Utils.Utilities.ImageUtils
import kotlinx.android.synthetic.main.recycle_img_row_item.view.*

class ImagesAdapter(context: Context, data: List<String>) :
    ParentRecyclerAdapter<String>(context, data) {
    companion object {
        var context: Context? = null
    }

    // Starts as true, so a new adapter treats its strings as decodable images until a caller sets
    // it to false.
    var isDelete = true
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(viewHolder: ParentRecyclerViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        holder.onBindData(position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        val mview: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_img_row_item, parent, false)
        val mholder = ViewHolder(mview)
        mholder.setOnItemClickListener(itemClickListener)
        return mholder
    }


    inner class ViewHolder(itemView: View) : ParentRecyclerViewHolder(itemView) {


        fun onBindData(position: Int) {
            val model = data[position]
            if (isDelete) {
                containerView.iv_selected_img!!.setImageBitmap(
                    ImageUtils.getBitmap(
                        data[position],
                        300,
                        300
                    )
                )
            } else {
                containerView.iv_selected_img.loadImageFromUrl(model)
            }
            containerView.mRemove.setVisibility(isDelete)
            containerView.mRemove.setOnClickListener {
                // The position is the one captured when the row was bound. Because listner is
                // lateinit, tapping remove before it is assigned throws
                // UninitializedPropertyAccessException.
                listner.onDeleteClick(position)

            }


        }


    }

    lateinit var listner: RemoveItemListner

}
