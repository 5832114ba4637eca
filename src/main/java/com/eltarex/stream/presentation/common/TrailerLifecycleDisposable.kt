/*
 * On leaving composition, stops observing the owner's lifecycle and then releases the player;
 * after release the player cannot be used again.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

internal class TrailerLifecycleDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val player: ExoPlayer,
) : DisposableEffectResult {
    override fun dispose() {
        // The observer is removed before release so that no later lifecycle callback reaches a
        // released player.
        owner.lifecycle.removeObserver(observer)
        player.release()
    }
}
