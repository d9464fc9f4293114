/*
 * Binds a list of categories to rows that show an icon and a name, and highlights rows whose
 * select flag is set. The first two positions always use bundled drawables, while later positions
 * load the model's icon from its URL. Taps on a row go to the itemClickListener passed down from
 * the base adapter.
 */
package com.brareto.sa.UIComponent.Home.Controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brareto.sa.Base.ParentRecyclerAdapter
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.loadImageFromDrawable
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.data.Model.CategoryModel.CategoryModel
import kotlinx.android.synthetic.main.recycler_category.view.*

class CategoryAdapter(context: Context?, data: List<CategoryModel>?) :
    ParentRecyclerAdapter<CategoryModel>(context, data as MutableList<CategoryModel?>) {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(viewHolder: ParentRecyclerViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        holder.onBindData(position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        val mview: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_category, parent, false)
        val mholder = ViewHolder(mview)
        mholder.setOnItemClickListener(itemClickListener)
        return mholder
    }

    inner class ViewHolder(itemView: View) : ParentRecyclerViewHolder(itemView) {
        var view: View = itemView

        init {
            setClickableRootView(view)
        }

        fun onBindData(pos: Int) {
            // The item is asserted non-null, so a null entry in the list throws when its row is
            // bound.
            val model = data[pos]!!

            // The position, not the model, picks the image source: position 1 shows noun_storeee
            // even when its model has an icon URL.
            when (pos) {
                0 -> {
                    containerView.cat_img.loadImageFromDrawable(R.drawable.all)
                }
                1 -> {
                    containerView.cat_img.loadImageFromDrawable(R.drawable.noun_storeee)
                }
                else -> {
                    containerView.cat_img.loadImageFromUrl(model.icon)
                }
            }

            containerView.tv_name?.text = model.name
            if (model.select) {
                containerView.container?.background =
                    context?.resources?.getDrawable(R.drawable.select_bg)
                containerView.tv_name?.setTextColor(context?.resources?.getColor(R.color.colorPrimary)
                    ?: return)


            } else {
                // Rows are recycled, so the unselected branch must reset the background and text
                // color; otherwise a row reused from a selected item would stay highlighted. Each
                // ?: return ends the bind early when the context or its resources are missing.
                containerView.container?.setBackgroundColor(
                    context?.resources?.getColor(R.color.white)
                        ?: return)
                containerView.tv_name?.setTextColor(context?.resources?.getColor(R.color.black)
                    ?: return)
            }


        }


    }
}
