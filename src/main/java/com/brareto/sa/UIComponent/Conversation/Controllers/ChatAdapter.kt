/*
 * Renders a chat conversation in a RecyclerView, picking one of six row layouts for each message
 * from its sender and content type. getItemViewType sorts messages into sent or received text,
 * sound and image rows; onCreateViewHolder inflates the matching holder; onBindViewHolder casts
 * the holder according to the message type and binds it. Sound holders get the shared
 * uiUpdateHandler, whose messages handleMessage passes to playingHolder. onAddMessage appends a
 * message and scrolls to it.
 */
package com.brareto.sa.UIComponent.Conversation.Controllers

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brareto.sa.Base.ParentRecyclerAdapter
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.Listners.OnGetImageSelected
import com.brareto.sa.R
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.onPrintLog
import com.brareto.sa.data.Model.ConversationModel.Messages

class ChatAdapter(context: Context, data: MutableList<Messages>, recyclerView: RecyclerView) : ParentRecyclerAdapter<Messages>(context, data), Handler.Callback {
    /**
     * Given to image holders at bind time, so tapping an image reports that message's content.
     */
    var mLiastner: OnGetImageSelected?=null

    companion object {

        /**
         * Row kinds: a sender equal to "you" gives a sent kind; any other sender gives a received
         * kind.
         */
        private val VIEW_TYPE_MESSAGE_SENT = 1
        private val VIEW_TYPE_Image_MESSAGE_SENT = 2
        private val VIEW_TYPE_Image_MESSAGE_RECEIVED = 3
        private val VIEW_TYPE_MESSAGE_RECEIVED = 4

        private val VIEW_TYPE_MESSAGE_VOICE = 5
        private val VIEW_TYPE_MESSAGE_VOICE_Receive = 6

        val MSG_UPDATE_SEEK_BAR = 1845

    }

    var recyclerView=recyclerView
    /**
     * Built with this adapter as its callback, so messages posted to it reach handleMessage on the
     * Looper of the thread that constructed the adapter.
     */
    private val uiUpdateHandler: Handler = Handler(this)

    override fun getItemViewType(position: Int): Int {
         // Example: sender "you" with a text type gives 1, and another sender with a sound type
         // gives 6. Any type that is neither text nor sound, such as image or map, falls to 2 or
         // 3.
         return if (data[position].sender == "you") if (data[position].type==Constant.ChatKeys.messgaeText)
            VIEW_TYPE_MESSAGE_SENT else if (data[position].type==Constant.ChatKeys.messgaeSound)
             VIEW_TYPE_MESSAGE_VOICE else VIEW_TYPE_Image_MESSAGE_SENT
         else
             if (data[position].type==Constant.ChatKeys.messgaeText)
            VIEW_TYPE_MESSAGE_RECEIVED else if (data[position].type==Constant.ChatKeys.messgaeSound)
                 VIEW_TYPE_MESSAGE_VOICE_Receive else VIEW_TYPE_Image_MESSAGE_RECEIVED

    }

    override fun getItemCount(): Int {
        return data.size
    }
    override fun handleMessage(msg: Message): Boolean {
        // Returns false when playingHolder is null, which marks the message as unhandled.
        return playingHolder?.onHunleResumeSoundmsg(msg)?:false
    }

    fun onAddMessage(messages : Messages)

    {
        onPrintLog(messages)

        // Inserting at data.size appends the message. With 5 messages it lands at index 5, which
        // is then notified and scrolled to.
        data.add(data.size, messages)
        notifyItemInserted(data.size - 1)
        recyclerView.smoothScrollToPosition(data.size - 1)
        onPrintLog(messages)

    }

    override fun onBindViewHolder(viewHolder: ParentRecyclerViewHolder, position: Int) {
        val model=data[position]
        // Dispatches on model.type, not on the view type. A type that getItemViewType maps to a
        // different holder class would fail this cast.
        if (model.type==Constant.ChatKeys.messgaeText){
            (viewHolder as ChatTextHolder).onBindData(model)
        } else if (model.type==Constant.ChatKeys.messgaeSound){
            (viewHolder as ChatSoundHolder).onBindData(position,uiUpdateHandler,data)

        } else{
            (viewHolder as ChatImageMapHolder).run {

                    // Image and map messages share ChatImageMapHolder, and this check decides
                    // which view inside it is shown. Any other type leaves the holder unbound.
                    if ( model.type==Constant.ChatKeys.messgaeImage) {
                        onBindData(this@ChatAdapter.context,model, this@ChatAdapter.mLiastner)
                    }else if ( model.type==Constant.ChatKeys.messgaeMap) {
                        onStartMap(this@ChatAdapter.context,model)
                    }


            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentRecyclerViewHolder {
        Log.e("view",">>>"+viewType)
        when (viewType) {
            VIEW_TYPE_MESSAGE_SENT ->
                return ChatTextHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_sender, parent, false))

            // Image and map rows get the same holder class; the layout differs only by side.
            VIEW_TYPE_Image_MESSAGE_SENT ->
                return ChatImageMapHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_image_sender, parent, false))


            VIEW_TYPE_MESSAGE_RECEIVED ->

                return ChatTextHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_user, parent, false))

            VIEW_TYPE_MESSAGE_VOICE ->

                return ChatSoundHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_chat_voice, parent, false))

            VIEW_TYPE_MESSAGE_VOICE_Receive ->

                return ChatSoundHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_voice_sender, parent, false))


            else ->
                return ChatImageMapHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_image_user, parent, false))
        }
    }

}
