/*
 * Plays the voice clip of one chat row at a time, using top-level variables that every holder
 * shares: the player, the holder that shows it, and that holder's adapter position. A click on the
 * row that is already playing pauses or resumes its clip. A click on any other row resets the old
 * row, releases the old player and starts preparing the new clip, which begins playing once it is
 * ready. While a clip plays, the handler given at bind time gets a seek bar message every 100 ms,
 * and each one moves the bar of the playing row. On bind, a recycled view checks the shared
 * position, so the playing state stays with the row and not with the view.
 */
package com.brareto.sa.UIComponent.Conversation.Controllers

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.Utils.Extentions.onPrintLog
import com.brareto.sa.data.Model.ConversationModel.Messages
import de.hdodenhof.circleimageview.CircleImageView
import java.io.IOException

/**
 * The holder whose views show the shared player; it changes on click and when the row at
 * playingPosition is bound to another view.
 */
var playingHolder: ChatSoundHolder? = null
/**
 * The single player that all holders share; it is null when no clip is loaded and is set back to
 * null by releaseMediaPlayer.
 */
var mediaPlayer: MediaPlayer? = null
/**
 * Adapter position of the clip that plays, or -1 when nothing is playing.
 */
var playingPosition: Int = -1

class ChatSoundHolder(itemView: View) :
    ParentRecyclerViewHolder(itemView),
    View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {
    /**
     * The avatar uses the same onClick as the play button, so tapping the avatar also starts or
     * toggles the clip.
     */
    init {
        containerView.findViewById<ImageView>(R.id.ivPlayPause).setOnClickListener(this)
        containerView.findViewById<CircleImageView>(R.id.prof_img).setOnClickListener(this)
        containerView.findViewById<SeekBar>(R.id.sbProgress).setOnSeekBarChangeListener(this)
    }
    /**
     * Set again on every bind; it carries the MSG_UPDATE_SEEK_BAR messages.
     */
    var uiUpdateHandler: Handler? = null
    /**
     * The list from which onClick reads the content of the clicked position.
     */
    var data: List<Messages>?=null


    private fun startMediaPlayer(audioResId: String?) {
        audioResId.onPrintLog()
        // prepareAsync() buffers off the calling thread, and the clip starts once it is prepared;
        // IOException is passed up to onClick.
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setDataSource(audioResId)
        mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mediaPlayer?.setOnPreparedListener {
            Log.e("prepered", "prepered")
            it.start()
            updatePlayingView()
        }
        // Completion, and an error while preparing or playing, release the player and clear it.
        mediaPlayer?.setOnCompletionListener {
            releaseMediaPlayer()

        }
        mediaPlayer?.prepareAsync()

    }


    /**
     * Cancels pending seek updates only when the reset holder is the playing one, so resetting
     * some other recycled row leaves the live row's timer running.
     */
    private fun updateNonPlayingView(holder: ChatSoundHolder) {
        if (holder === playingHolder) {
            Log.d("msg", ">>>>>>>>>>>>>>")
            uiUpdateHandler?.removeMessages(ChatAdapter.MSG_UPDATE_SEEK_BAR)
        }
        holder.containerView.findViewById<SeekBar>(R.id.sbProgress).isEnabled = false
        holder.containerView.findViewById<SeekBar>(R.id.sbProgress).progress = 0
        holder.containerView.findViewById<ImageView>(R.id.ivPlayPause).setImageResource(R.drawable.play_white)
    }

    /**
     * Needs mediaPlayer to be non-null. Bar values are in milliseconds: a 5000 ms clip at 1200 ms
     * gives a max of 5000 and a progress of 1200.
     */
    private fun updatePlayingView() {
        val sbProgress= containerView.findViewById<SeekBar>(R.id.sbProgress)
        sbProgress.max = mediaPlayer!!.duration
        sbProgress.progress = mediaPlayer!!.currentPosition
        sbProgress.isEnabled = true
        if (mediaPlayer!!.isPlaying) {
            // Schedules only one update; onHunleResumeSoundmsg schedules each one after it.
            uiUpdateHandler?.sendEmptyMessageDelayed(ChatAdapter.MSG_UPDATE_SEEK_BAR, 100)
            containerView.findViewById<ImageView>(R.id.ivPlayPause).setImageResource(R.drawable.pause_whit)
        } else {
            uiUpdateHandler?.removeMessages(ChatAdapter.MSG_UPDATE_SEEK_BAR)
            containerView.findViewById<ImageView>(R.id.ivPlayPause).setImageResource(R.drawable.play_white)
        }
    }

    fun onBindData(position: Int, uiUpdateHandler: Handler, data: List<Messages>) {
        this.uiUpdateHandler = uiUpdateHandler
        this.data = data
        containerView.findViewById<CircleImageView>(R.id.prof_img).loadImageFromUrl(data[position].avatar)
        // The view that showed the playing row before may now show another row, so it gets the
        // play icon before this view takes over.
        if (position == playingPosition) {
            playingHolder?.containerView?.findViewById<ImageView>(R.id.ivPlayPause)?.setImageResource(R.drawable.play_white)
            playingHolder = this
            updatePlayingView()
        } else {
          updateNonPlayingView(this)
        }
    }

    override fun onClick(v: View) {
        if (adapterPosition == playingPosition && playingHolder === this) {
                 if (mediaPlayer!!.isPlaying) {
                     mediaPlayer?.pause()}else{
                         mediaPlayer?.start()
                 }
        }else{
                // The position is set before the start, so an IOException cleanup sets it back to
                // -1.
                playingPosition = adapterPosition
                if (mediaPlayer != null) {
                    // The old row is reset before the old player is released.
                    playingHolder?.let { updateNonPlayingView(it) }
                    mediaPlayer!!.release()
                }
                playingHolder = this

                try {
                    startMediaPlayer(data?.get(playingPosition)?.content)

                } catch (e: IOException) {
                    e.printStackTrace()
                    // A source that cannot be set leaves the row not playing.
                    releaseMediaPlayer()
                }
                // The prepared listener shows the new clip as playing.
                return

        }

        // Runs after a pause or resume so the icon and the seek timer follow the new playing state.
        updatePlayingView()
    }

    // Handles the periodic seek bar update message; returns true when the message was consumed.
    fun onHunleResumeSoundmsg(msg: Message) :Boolean {
        if (msg.what == ChatAdapter.MSG_UPDATE_SEEK_BAR) {
            if (mediaPlayer != null) {
                // Moves the playing holder's bar, not this holder's, so whichever handler gets the
                // message updates the row that is live.
                playingHolder?.containerView?.findViewById<SeekBar>(R.id.sbProgress)?.progress = mediaPlayer!!.currentPosition
                uiUpdateHandler?.sendEmptyMessageDelayed(ChatAdapter.MSG_UPDATE_SEEK_BAR, 100)

            }
            // With no player, the message is still consumed but not scheduled again, which stops
            // the updates.
            return true
        }
        return false
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Timer updates arrive with fromUser false, so they never loop back into seekTo.
        if (fromUser) {
            mediaPlayer!!.seekTo(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * Uses this holder's handler to cancel updates; playingHolder keeps its value.
     */
    fun releaseMediaPlayer() {
        playingHolder?.let { updateNonPlayingView(it) }
        mediaPlayer?.release()
        mediaPlayer = null
        playingPosition = -1
    }
    /**
     * Does nothing when no clip is loaded.
     */
    fun stopPlayer() {
        if (mediaPlayer != null) {
            releaseMediaPlayer()
        }

    }


}
