/*
 * Advances through a playlist automatically: once playback reaches the ended state and another
 * media item follows, the player seeks to that item and starts playing.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class NextItemPlaybackListener(
    private val exoPlayer: ExoPlayer
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED && exoPlayer.hasNextMediaItem()) {
            exoPlayer.seekToNextMediaItem()
            exoPlayer.play()
        }
    }
}
