package com.eltarex.stream.presentation.utils

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.eltarex.stream.presentation.common.isMobileDevice
import kotlin.math.abs

/**
 * Scrolls a column so the focused child sits at [fraction] of the container
 * height (or as close to it as the child's size allows). A fully visible child
 * already within a 32.dp dead zone of that anchor is left where it is.
 * On mobile devices the content is shown unchanged.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TvColumnPivot(fraction: Float, content: @Composable () -> Unit) {
    if (isMobileDevice()) {
        content()
        return
    }

    val snapDeadZone = with(LocalDensity.current) { 32.dp.toPx() }
    // Rebuilt when fraction or density changes, so the dead zone tracks the screen's density.
    val spec = remember(fraction, snapDeadZone) {
        object : BringIntoViewSpec {
            override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
                val pivotWhere = fraction * containerSize
                // Example with container 1000 and fraction 0.3, so pivot 300: a 500 child anchors
                // at 300; an 800 child anchors at 200 so its bottom meets the edge; a 1200 child
                // anchors at 0, showing its top.
                val anchor = if (size <= containerSize - pivotWhere) pivotWhere
                             else if (size <= containerSize) containerSize - size
                             else 0f
                val anchored = offset - anchor
                // A fully visible child close enough to the anchor doesn't scroll.
                val fullyVisible = offset >= 0f && offset + size <= containerSize
                // Child at offset 350 against anchor 300 gives 50. If that is under the dead zone
                // and the child is fully visible, no scroll; otherwise scroll 50.
                return if (fullyVisible && abs(anchored) < snapDeadZone) 0f else anchored
            }
        }
    }
    CompositionLocalProvider(LocalBringIntoViewSpec provides spec, content)
}

/**
 * Snap a horizontal scroller only when the focused child runs past the
 * usable window [lead, containerSize - trail]; children already inside it
 * leave the scroll untouched. On mobile devices the content is shown unchanged.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TvEdgeSnap(lead: Dp, trail: Dp, content: @Composable () -> Unit) {
    if (isMobileDevice()) {
        content()
        return
    }

    val (leadPx, trailPx, slackPx) = with(LocalDensity.current) {
        Triple(lead.toPx(), trail.toPx(), 6.dp.toPx())
    }
    // Small slack around the window edges to absorb float round-trip noise.
    val spec = remember(leadPx, trailPx, slackPx) {
        object : BringIntoViewSpec {
            override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
                val end = containerSize - trailPx
                return when {
                    // Example with container 1000 and lead and trail 48, so end is 952: a child
                    // from 40 to 955 lies within the 6.dp slack and does not scroll.
                    offset >= leadPx - slackPx && offset + size <= end + slackPx -> 0f
                    // A child starting before lead, or wider than the window, is aligned to lead.
                    // Offset 20 scrolls back 28.
                    offset < leadPx || size > end - leadPx -> offset - leadPx
                    else -> offset + size - end
                }
            }
        }
    }
    CompositionLocalProvider(LocalBringIntoViewSpec provides spec, content)
}
