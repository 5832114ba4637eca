/*
 * Removes a lifecycle observer when the Compose effect that owns it is disposed, so the observer
 * stops getting events after the effect leaves composition or restarts.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
