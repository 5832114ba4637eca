/*
 * Draws one page of a horizontal poster pager as a callable object taking the page index. Each
 * page reads the shared PagerState in its graphics layer to shrink, fade and drop its shadow by
 * distance from the current page. A click on the current page requests movie info, and a click on
 * any other page asks the caller to select that page. PosterCardContent draws the poster body with
 * the card pixel size and the play and info callbacks.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlin.math.abs

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.tvTouchClick

internal class PortraitPosterHeroPagerItem(
    private val movies: List<Movie>,
    private val pagerState: PagerState,
    private val onMovieInfoRequested: ((Movie) -> Unit)?,
    private val onSelectPage: (Int) -> Unit,
    private val cardWpx: Int,
    private val cardHpx: Int,
    private val goToVideoPlayer: (Movie) -> Unit
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // Page must be a valid index into movies, otherwise this throws IndexOutOfBoundsException.
        val m = movies[page]
        val fillMax = Modifier.fillMaxSize()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 0.dp, vertical = POSTER_SHADOW_ROOM),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = fillMax
                    .graphicsLayer {
                        // Shrink and fade pages as they move away from the current one,
                        // pivoting on the edge that faces the centre page.
                        val offset = pagerState.currentPage - page + pagerState.currentPageOffsetFraction
                        // Clamped so pages two or more away look the same as a page one away.
                        val mag = abs(offset).coerceIn(0f, 1f)
                        val s = 1f - 0.1f * mag
                        scaleX = s
                        scaleY = s
                        // Example with mag 0.75: scale 0.925, alpha 0.7 and shadow 14dp * 0.25 =
                        // 3.5dp; fully off-centre pages sit at scale 0.9, alpha 0.6 and no shadow.
                        alpha = 1f - 0.4f * mag
                        // A page right of centre (offset < 0) pivots on its left edge, so it
                        // shrinks towards the centre page.
                        transformOrigin = TransformOrigin(
                            pivotFractionX = if (offset < 0f) 0f else 1f,
                            pivotFractionY = 0.5f
                        )
                        shadowElevation = 14.dp.toPx() * (1f - mag)
                        shape = POSTER_SHAPE
                        // Clipping to the same shape used for the shadow and border keeps the
                        // content inside the rounded outline.
                        clip = true
                    }
                    .border(1.dp, Color.White.copy(alpha = 0.12f), POSTER_SHAPE)
                    .background(Color(0xFF161616))
                    .tvTouchClick(
                        onClick = {
                            if (page == pagerState.currentPage) {
                                // When no info callback is given, clicking the current page does
                                // nothing.
                                onMovieInfoRequested?.invoke(m)
                            } else {
                                onSelectPage(page)
                            }
                        },
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                PosterCardContent(
                    m = m,
                    cardWpx = cardWpx,
                    cardHpx = cardHpx,
                    onPlayMovie = { goToVideoPlayer(m) },
                    onMovieInfoRequested = { onMovieInfoRequested?.invoke(m) }
                )
            }
        }
    }
}
