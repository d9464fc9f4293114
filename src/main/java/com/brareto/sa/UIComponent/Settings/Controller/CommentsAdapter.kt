/*
 * Shows reviews as rows of recycler_comments in a RecyclerView, each with an avatar, name, comment
 * text and star rating. onCreateViewHolder inflates a row. onBindViewHolder passes the ReviewModel
 * at that position to the nested ViewHolder, which fills the views. Because the ViewHolder is
 * nested rather than inner, it has no access to the adapter and works only from the model it is
 * given.
 */
package com.brareto.sa.UIComponent.Settings.Controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import butterknife.ButterKnife

import com.brareto.sa.Base.ParentRecyclerAdapter
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.R
import com.brareto.sa.data.Model.ReviewModel.ReviewModel
import com.squareup.picasso.Picasso

class CommentsAdapter(context: Context, data: MutableList<ReviewModel>) :
    ParentRecyclerAdapter<ReviewModel>(context, data) {
    override fun getItemCount(): Int =data.size

    override fun onBindViewHolder(viewHolder: ParentRecyclerViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        holder.onBindData(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_comments, parent, false))
    }
    class ViewHolder(override val containerView: View) :
        ParentRecyclerViewHolder(containerView) {
        init {
            ButterKnife.bind(this, containerView)
            setClickableRootView(containerView)
        }

        fun onBindData(model: ReviewModel) {
            // Picasso loads the avatar URL asynchronously into the image view.
            Picasso.get().load(model.avatar)
                .into(containerView.findViewById<ImageView>(R.id.img_client_avatar))
            containerView.findViewById<TextView>(R.id.tv_client_name).text = model.name
            containerView.findViewById<TextView>(R.id.tv_comments_txt).text = model.comment
            // rate must be non-null, because the !! throws a NullPointerException for a review
            // without a rating.
            containerView.findViewById<RatingBar>(R.id.rating_bar).rating = model.rate!!

        }

    }
}
