/*
 * Holds four shared composable lambdas. A full-screen gradient scrim and two status pills take an
 * AnimatedVisibilityScope receiver, so they fit as AnimatedVisibility content. A fourth takes a
 * string for the premium quality badge. Each is built once as a val and reused.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal object `ComposableSingletons$VideoPlayerScreenV2Kt` {
    /**
     * The stops work out as follows: 55% black at the top fades to clear by a quarter of the
     * height and stays clear to three quarters. It then darkens to 75% black, so the bottom is
     * darker than the top.
     */
    internal val lambda1: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        // Vertical scrim: dark at the top and bottom edges, clear in the middle
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = *arrayOf(
                            0f to Color.Black.copy(alpha = 0.55f),
                            0.25f to Color.Transparent,
                            0.75f to Color.Transparent,
                            1f to Color.Black.copy(alpha = 0.75f)
                        )
                    )
                )
        )
    }

    internal val lambda2: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        BufferingPill()
    }

    internal val lambda3: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        ReconnectingPill()
    }

    /**
     * The string is passed to the badge unchanged.
     */
    internal val lambda4: @Composable ((String) -> Unit) = {
        PremiumQualityBadge(it)
    }
}
