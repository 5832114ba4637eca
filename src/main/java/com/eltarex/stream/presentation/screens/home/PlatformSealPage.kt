package com.eltarex.stream.presentation.screens.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.eltarex.stream.data.entities.Movie

/** Animated page content showing the platform seal of the movie's studio, if any. */
internal class PlatformSealPage(
    private val movies: List<Movie>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, targetPageIndex: Int) {
        // An out-of-range index or a movie with no studio draws nothing instead of throwing.
        val studio = movies.getOrNull(targetPageIndex)?.studio ?: return
        HeroPlatformSeal(studio = studio, sealSize = 64.dp)
    }
}
