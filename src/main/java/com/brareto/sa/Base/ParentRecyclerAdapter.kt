package com.brareto.sa.Base

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.brareto.sa.Listners.OnItemClickListener

/**
 * Keeps its own copy of the rows, so a caller's list and data change apart; subclasses make and
 * bind the holders.
 */
@Suppress("UNCHECKED_CAST")
abstract class ParentRecyclerAdapter<T>(var context: Context?, data: List<T?>) :
    RecyclerView.Adapter<ParentRecyclerViewHolder>() {

    @JvmField
    var data: MutableList<T> = ArrayList(data) as MutableList<T>

    var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    override fun getItemCount(): Int = data.size

    fun getData(): MutableList<T> = data

    fun updateAll(list: List<T>) {
        // The rows are replaced with a copy, so later changes to the caller's list do not reach
        // the adapter.
        data = ArrayList(list)
        notifyDataSetChanged()
    }

    fun InsertAll(list: List<T>) {
        val start = data.size
        data.addAll(list)
        // Only the appended range is announced, starting at the old size. For example, 3 rows plus
        // 2 gives notifyItemRangeInserted(3, 2).
        notifyItemRangeInserted(start, list.size)
    }

    /**
     * Rebinds every row, since rows keep the position they were bound at.
     */
    fun Delete(position: Int) {
        // This throws IndexOutOfBoundsException when position is outside 0 until data.size.
        data.removeAt(position)
        notifyDataSetChanged()
    }
}
