/*
 * Holds fixed placeholder colours and the tvShimmer skeleton effect.
 */
package com.eltarex.stream.presentation.utils

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Placeholder colours (cast tiles without a photo). */
val ourColors = listOf(
    Color(0xFF2A2A2A),
    Color(0xFF3A1418),
    Color(0xFF1F2A3A),
    Color(0xFF2E2A1A),
    Color(0xFF1F3328),
)

/**
 * Skeleton fill, also used at both ends of the gradient.
 */
private val ShimmerBase = Color(0xFF1C1C1F)
/**
 * Band colour, only slightly lighter than the base.
 */
private val ShimmerHighlight = Color(0xFF2C2C31)

/** Skeleton fill with a light band sweeping left to right; clip before it to round the corners. */
fun Modifier.tvShimmer(): Modifier = composed {
    // Because of composed, each element gets its own infinite transition.
    val transition = rememberInfiniteTransition(label = "tvShimmer")
    // Runs linearly from 0 to 1 every 1200 ms, then jumps back to 0.
    val progress = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "tvShimmerProgress",
    )
    drawBehind {
        // Half-width of the band: 0.6 of the element's width.
        val band = size.width * 0.6f
        // x runs from -band to width + band, so the band starts and ends fully outside. For width
        // 100: band 60, x from -60 to 160.
        val x = -band + (size.width + 2 * band) * progress.value
        // The base covers the whole area first.
        drawRect(ShimmerBase)
        // The diagonal gradient is brightest at x. Beyond its ends it clamps to the base colour.
        drawRect(
            Brush.linearGradient(
                colors = listOf(ShimmerBase, ShimmerHighlight, ShimmerBase),
                start = Offset(x - band, 0f),
                end = Offset(x + band, size.height),
            ),
        )
    }
}
