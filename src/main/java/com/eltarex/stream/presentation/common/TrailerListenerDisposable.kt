/*
 * Removes the TrailerAutoStartListener from the player when the disposable effect ends, so it
 * stops setting playWhenReady.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class TrailerListenerDisposable(
    private val player: ExoPlayer,
    private val listener: TrailerAutoStartListener,
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}
