/*
 * Copies ExoPlayer events into Compose states so that UI reading them recomposes: the playing
 * flag, the buffering flag and, once playback is ready or ended, the duration.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class MobileTrailerListener(
    private val isPlayingState: MutableState<Boolean>,
    private val player: ExoPlayer,
    private val isBufferingState: MutableState<Boolean>,
    private val durationState: MutableState<Long>,
) : Player.Listener {
    override fun onIsPlayingChanged(playing: Boolean) {
        isPlayingState.value = playing
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        isBufferingState.value = playbackState == Player.STATE_BUFFERING
        if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
            // ExoPlayer reports C.TIME_UNSET, a negative value, while the duration is unknown, so
            // only positive values are stored and the last good value is kept.
            player.duration.takeIf { it > 0L }?.let { durationState.value = it }
        }
    }
}
