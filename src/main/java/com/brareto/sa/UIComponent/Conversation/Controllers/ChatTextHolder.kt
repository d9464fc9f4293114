/*
 * Shows one text chat message: the message content goes into the text view, and the sender avatar
 * is loaded from its URL into the round image.
 */
package com.brareto.sa.UIComponent.Conversation.Controllers

import android.view.View
import android.widget.TextView
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.data.Model.ConversationModel.Messages
import de.hdodenhof.circleimageview.CircleImageView

class ChatTextHolder(itemView: View) : ParentRecyclerViewHolder(itemView)  {
    fun onBindData(
        model: Messages

    ) {
        // The safe call skips the text when the layout has no chat_msgs view.
        containerView.findViewById<TextView>(R.id.chat_msgs)?.text = model.content
        containerView.findViewById<CircleImageView>(R.id.prof_img).loadImageFromUrl(model.avatar)
    }


}
