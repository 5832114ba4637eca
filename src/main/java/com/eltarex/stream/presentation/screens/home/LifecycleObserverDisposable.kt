/*
 * Bundles a lifecycle owner with one observer so that a DisposableEffect can detach that observer
 * when the effect ends.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** DisposableEffectResult que remove o observer quando a composição sai. */
class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // Removing the observer here stops lifecycle events from reaching a composable that has
        // left.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
