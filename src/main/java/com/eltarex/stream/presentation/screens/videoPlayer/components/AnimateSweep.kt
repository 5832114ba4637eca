/*
 * Snaps the sweep to 0, waits 260 ms, then eases it to 1 over 950 ms, about 1.2 s in total.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

suspend fun animateSweep(sweep: Animatable<Float, AnimationVector1D>) {
    sweep.snapTo(0f)
    delay(260)
    sweep.animateTo(1f, tween(durationMillis = 950, easing = EaseOutQuint))
}
