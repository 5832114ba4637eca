/*
 * Wraps one poster's click as a no-argument function object that passes its stored index, pager
 * state, callbacks and movie on to portraitPosterHeroClick.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.pager.PagerState

import com.eltarex.stream.data.entities.Movie

/** Click action for the poster at [index]. */
private class PortraitPosterClickAction(
    private val index: Int,
    private val pagerState: PagerState,
    private val onPageSelect: (Int) -> Unit,
    private val movie: Movie,
    private val onMovieSelect: (Int) -> Unit,
) : () -> Unit {
    /**
     * Each call passes the same captured values, so repeated clicks use the same target index.
     */
    override fun invoke() {
        portraitPosterHeroClick(
            targetIndex = index,
            pagerState = pagerState,
            onPageSelect = onPageSelect,
            movie = movie,
            onMovieSelect = onMovieSelect,
        )
    }
}
