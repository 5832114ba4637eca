package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/** Class-based DisposableEffectResult che rimuove il listener del player
 * quando il composable esce dalla composizione. */
internal class PlayerListenerRemoval(
    private val player: ExoPlayer,
    private val playbackListener: PlayerV2Listener,
) : DisposableEffectResult {
    override fun dispose() {
        // Removal needs the same listener instance that was registered, or the player keeps it.
        player.removeListener(playbackListener)
    }
}
