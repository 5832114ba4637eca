/*
 * Detaches the given MobileTrailerListener from the player when the disposable effect leaves
 * composition, so the old states stop receiving updates.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class MobileTrailerListenerDisposable(
    private val player: ExoPlayer,
    private val listener: MobileTrailerListener,
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}
