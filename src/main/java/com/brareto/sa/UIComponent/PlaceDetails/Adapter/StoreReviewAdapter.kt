/*
 * Binds store reviews to rows and applies like and dislike taps locally before reporting them.
 * Each ViewHolder sends both buttons to onAction with its current adapter position. onAction
 * changes the model's counts and action, redraws that row, then calls the listener given to
 * setListner, if one was set.
 */
package com.brareto.sa.UIComponent.PlaceDetails.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brareto.sa.Base.ParentRecyclerAdapter
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.Listners.OnLikeOrDisLike
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.data.Model.ReviewModel.ReviewModel
import kotlinx.android.synthetic.main.recycler_store_review.view.*

/**
 * A store's reviews; a like or dislike tap updates the row's counts the way the server does
 * (a second tap takes it back) and reports (position, action).
 */
class StoreReviewAdapter(context: Context, data: MutableList<ReviewModel>) :
    ParentRecyclerAdapter<ReviewModel>(context, data) {

    private var listner: OnLikeOrDisLike? = null

    fun setListner(listner: OnLikeOrDisLike) {
        this.listner = listner
    }

    override fun onBindViewHolder(viewHolder: ParentRecyclerViewHolder, position: Int) {
        (viewHolder as ViewHolder).onBindData(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_store_review, parent, false))

    private fun onAction(position: Int, action: String) {
        // -1 is RecyclerView's NO_POSITION, which a row reports while it has no position, for
        // example during removal; such a tap is dropped.
        if (position == -1) return
        val model = data[position]
        // The previous vote is first taken off its count, and the new one is added unless it
        // repeats the old one. Example: action "like", numLike 5, numDislike 2. Tapping dislike
        // gives 4 and 3 with action "dislike", while tapping like again gives 4 and 2 with action
        // "".
        if (model.action == "like") model.numLike-- else if (model.action == "dislike") model.numDislike--
        if (model.action == action) {
            model.action = ""
        } else {
            model.action = action
            if (action == "like") model.numLike++ else model.numDislike++
        }
        notifyItemChanged(position)
        // The listener gets the tapped action even when the tap withdrew the earlier vote.
        listner?.onGetPosition(position, action)
    }

    inner class ViewHolder(itemView: View) : ParentRecyclerViewHolder(itemView) {
        init {
            containerView.tv_like.setOnClickListener { onAction(adapterPosition, "like") }
            containerView.tv_dislike.setOnClickListener { onAction(adapterPosition, "dislike") }
        }

        fun onBindData(model: ReviewModel) {
            containerView.iv_avatar.loadImageFromUrl(model.avatar)
            containerView.tv_name.text = model.name
            containerView.rating_bar.rating = model.rate ?: 0f
            containerView.tv_comment.text = model.comment
            containerView.tv_like.text = context?.getString(R.string.review_like, model.numLike)
            containerView.tv_dislike.text = context?.getString(R.string.review_dislike, model.numDislike)
        }
    }
}
