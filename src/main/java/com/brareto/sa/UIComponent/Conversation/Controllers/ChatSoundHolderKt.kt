@file:JvmName("ChatSoundHolderKt")

package com.brareto.sa.UIComponent.Conversation.Controllers

import android.media.MediaPlayer

/**
 * Shared by all ChatSoundHolder instances; only one clip plays across the whole list.
 */
var playingHolder: ChatSoundHolder? = null
var mediaPlayer: MediaPlayer? = null
/**
 * Adapter position of the clip that plays, or -1 when nothing is playing.
 */
var playingPosition: Int = -1
