/*
 * Lists question and answer pairs as rows of item_questions in a RecyclerView. onCreateViewHolder
 * inflates a row and gives it the adapter's itemClickListener. onBindViewHolder passes only the
 * position, and the inner ViewHolder looks up the Questions item in the adapter's data list.
 */
package com.brareto.sa.UIComponent.Settings.Controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.brareto.sa.Base.ParentRecyclerAdapter
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.R
import com.brareto.sa.data.Model.Questions.Questions

class QuestionsAdapter(context: Context, data: MutableList<Questions>) : ParentRecyclerAdapter<Questions>(context,data) {

    companion object {
        var context: Context? = null
    }

    override fun getItemCount(): Int = data.size


    override fun onBindViewHolder(viewHolder: ParentRecyclerViewHolder, position: Int) {
        // The cast holds since onCreateViewHolder only creates this ViewHolder type.
        val holder = viewHolder as ViewHolder
        holder.onBindData(position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_questions, parent, false))
        holder.setOnItemClickListener(itemClickListener)
        return holder
    }

    inner class ViewHolder(override val containerView: View) : ParentRecyclerViewHolder(containerView) {

        fun onBindData(position: Int) {
            // The question goes to tv_title and the answer to tv_value.
            val item = data[position]

            containerView.findViewById<TextView>(R.id.tv_title).text = item.question
            containerView.findViewById<TextView>(R.id.tv_value).text = item.answer
        }
    }
}
