/*
 * Lists reasons as checkboxes, one row per ReasonModel, and reports a row's position to listner
 * when its box becomes checked. Each bind sets the box from the model's isSelect flag and attaches
 * a new listener that holds that row's position. Unchecking a box reports nothing.
 */
package com.brareto.sa.UIComponent.Conversation.Controllers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.brareto.sa.Base.ParentRecyclerAdapter
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.Listners.OnGetPositionSelected
import com.brareto.sa.R
import com.brareto.sa.data.Model.ConversationModel.ReasonModel

class ReasonsAdapters (
    context: Context,
    data: List<ReasonModel>
) : ParentRecyclerAdapter<ReasonModel>(context, data) {
    override fun getItemCount(): Int {
           return data.size

    }
    /**
     * Must be assigned before any box is checked; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listner: OnGetPositionSelected
    override fun onBindViewHolder(viewHolder: ParentRecyclerViewHolder, position: Int) {
        (viewHolder as ViewHolder).onBind(position,data[position])
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_reson, parent, false)
        val holder: ParentRecyclerViewHolder = ViewHolder(view)
        // Every holder gets the base adapter's item click listener.
        holder.setOnItemClickListener(itemClickListener)
        return holder
    }

    inner class ViewHolder(view: View) : ParentRecyclerViewHolder(view) {

        internal var view = view

        init {

            setClickableRootView(view)


        }

        fun onBind(positions: Int, model: ReasonModel) {
            containerView.findViewById<CheckBox>(R.id.cheak).text = model.reason
            // The previous bind's listener is dropped first, so restoring the state reports nothing.
            containerView.findViewById<CheckBox>(R.id.cheak).setOnCheckedChangeListener(null)
            containerView.findViewById<CheckBox>(R.id.cheak).isChecked =  model.isSelect
            containerView.findViewById<CheckBox>(R.id.cheak).setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked){
                    // Only the position is passed on; this code never changes the model's
                    // isSelect, so it is up to the listener to keep the model in step.
                    listner.onGetPosition(positions)
                }
            }
        }

    }
}
