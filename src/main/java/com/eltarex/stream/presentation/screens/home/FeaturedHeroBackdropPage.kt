package com.eltarex.stream.presentation.screens.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.entities.Movie

/** Animated page content showing the backdrop of the movie at the target index. */
internal class FeaturedHeroBackdropPage(
    private val movies: List<Movie>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, targetPageIndex: Int) {
        // Indexes directly, so targetPageIndex must lie within movies or this throws.
        HeroBackdrop(movie = movies[targetPageIndex])
    }
}
