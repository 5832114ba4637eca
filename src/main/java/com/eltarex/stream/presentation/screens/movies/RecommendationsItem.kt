/*
 * Holds a MovieDetails and a click callback; invoking it renders RecommendationsRow from the
 * details' tmdbRecommendations, passing onRelatedMovieClick unchanged as its click handler.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails

/** Recommendations item of the series detail list. */
internal class RecommendationsItem(
    private val movieDetails: MovieDetails,
    private val onRelatedMovieClick: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(it: LazyItemScope) {
            RecommendationsRow(
                recommendations = movieDetails.tmdbRecommendations,
                onClick = onRelatedMovieClick,
            )
        }
}
