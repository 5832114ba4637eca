/*
 * Scrolls an episode row into view with extra room above and below, using the row's last measured
 * size kept in a MutableState.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

suspend fun bringEpisodeRowIntoView(
    bringIntoViewRequester: BringIntoViewRequester,
    edgeMarginPx: Float,
    rowSize: MutableState<Size>,
) {
    val size = rowSize.value
    // An unmeasured row passes null, so the whole element is used; otherwise, for example, 300×120
    // with a 40px margin requests top -40 to bottom 160.
    val target = if (size == Size.Zero) null
    else Rect(
        left = 0f,
        top = -edgeMarginPx,
        right = size.width,
        bottom = size.height + edgeMarginPx,
    )
    bringIntoViewRequester.bringIntoView(target)
}
