package com.eltarex.stream.presentation.common

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Captures no caller state, so one instance serves every host.
 */
object ComposableSingletonsIdleScreensaverHost {
    // Screensaver content; dismissing it wakes the app through the activity bus.
    internal val `lambda-1`: @Composable() (AnimatedVisibilityScope.() -> Unit) =
        { AmbientScreensaver({ UserActivityBus.wake() }) }
}
