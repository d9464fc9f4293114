/*
 * Base RecyclerView holder that binds ButterKnife fields to its item view at construction and
 * routes clicks to an item listener along with the holder's adapter position.
 */
package com.brareto.sa.Base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.brareto.sa.Listners.OnItemClickListener

import kotlinx.android.extensions.LayoutContainer

open class ParentRecyclerViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    @JvmField
    var clickableRootView: View? = null

    init {
        ButterKnife.bind(this, itemView)
    }

    fun findViewById(viewId: Int): View? {
        return itemView.findViewById(viewId)
    }

    fun setClickableRootView(clickableRootView: View) {
        this.clickableRootView = clickableRootView
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        val onClickListener = View.OnClickListener { view ->
            onItemClickListener?.onItemClick(view, adapterPosition)
        }
        (clickableRootView ?: itemView).setOnClickListener(onClickListener)
    }
}
