package com.eltarex.stream.presentation.screens.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.entities.Movie

/** Animated page content showing the info of the movie at the target index. */
internal class FeaturedHeroInfoPage(
    private val movies: List<Movie>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, targetPageIndex: Int) {
        // No bounds check here, unlike the seal page; an index outside movies throws.
        HeroInfo(movie = movies[targetPageIndex])
    }
}
