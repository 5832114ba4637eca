/*
 * Renders the poster card for the movie at a given grid index.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.eltarex.stream.data.entities.Movie

private class ActorMoviesCompactItemContent(
    private val items: List<Movie>,
    private val onMovieClick: (Movie) -> Unit
) {

    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        i: Int
    ) {
        // An index outside the list's range throws here.
        val movie = items[i]
        // Keying remember on both values reuses one handler across recompositions and builds a new
        // one only when the callback or the movie changes.
        val onClick = remember(onMovieClick, movie) { ActorMoviesCompactMovieClick(onMovieClick, movie) }
        ActorCompactPosterCard(movie, onClick)
    }
}
