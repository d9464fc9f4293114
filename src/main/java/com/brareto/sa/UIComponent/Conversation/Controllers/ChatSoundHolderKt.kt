@file:JvmName("ChatSoundHolderKt")

package com.brareto.sa.UIComponent.Conversation.Controllers

import android.media.MediaPlayer

/**
 * Shared by all ChatSoundHolder instances; only one clip plays across the whole list.
 */
var playingHolder: ChatSoundHolder? = null
var mediaPlayer: MediaPlayer? = null
