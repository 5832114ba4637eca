package com.eltarex.stream.presentation.screens.videoPlayer

import android.app.Activity
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult

/** Class-based DisposableEffectResult che toglie FLAG_KEEP_SCREEN_ON
 * dalla finestra della Activity quando il player esce dalla composizione.
 * Idempotent — chiamare clearFlags anche se non c'è flag è no-op. */
class KeepScreenOnEffect(
    private val activity: Activity?,
) : DisposableEffectResult {
    override fun dispose() {
        // A null activity or window makes this a no-op, so dispose works even when no window is
        // attached.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
