/*
 * Undoes touch-device fullscreen when the DisposableEffect that returns it is disposed: it
 * releases the orientation lock, shows the system bars, resets the display cutout mode on API 28
 * and above, and makes the window fit system windows again.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class FullscreenRestoreEffect(
    private val isTouchDevice: Boolean,
    private val fsActivity: Activity?,
    private val scope: DisposableEffectScope,
    private val fsView: View,
) : DisposableEffectResult {
    override fun dispose() {
        // Non-touch devices skip all of this, so their window is left as it is.
        if (isTouchDevice) {
            fsActivity?.let { act ->
                act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                // Exceptions from the window calls are swallowed, and the orientation reset runs
                // before them, so it is kept even if one of them fails.
                runCatching {
                    WindowInsetsControllerCompat(act.window, fsView)
                        .show(WindowInsetsCompat.Type.systemBars())
                    // The cutout mode setting exists only from API 28 (P).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        act.window.attributes = act.window.attributes.apply {
                            layoutInDisplayCutoutMode =
                                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                        }
                    }
                    WindowCompat.setDecorFitsSystemWindows(act.window, true)
                }
            }
        }
    }
}
