package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // Runs when the effect leaves composition, so lifecycle callbacks stop reaching the
        // observer.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
