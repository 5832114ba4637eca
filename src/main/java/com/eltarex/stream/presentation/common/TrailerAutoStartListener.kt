/*
 * Sets playWhenReady on each change to STATE_READY; on mobile it does so only for the first READY
 * seen by this listener instance.
 */
package com.eltarex.stream.presentation.common

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class TrailerAutoStartListener(
    private val isMobile: Boolean,
    private val player: ExoPlayer,
) : Player.Listener {
    /**
     * Never reset, so a new listener instance is needed to auto-start again.
     */
    private var autoStarted = false

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            if (isMobile) {
                // Play only once on launch — don't restart after manual pause
                if (!autoStarted) {
                    autoStarted = true
                    if (!player.playWhenReady) player.playWhenReady = true
                }
            } else {
                // Otherwise every READY, even one after a seek while paused, resumes playback.
                if (!player.playWhenReady) player.playWhenReady = true
            }
        }
    }
}
