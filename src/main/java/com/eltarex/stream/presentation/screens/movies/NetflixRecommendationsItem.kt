/*
 * Shows the movie's recommended titles as a lazy-list item; picking one passes that Movie to
 * refreshScreenWithNewMovie.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails

@Composable
internal fun LazyItemScope.NetflixRecommendationsItem(
    movieDetails: MovieDetails,
    refreshScreenWithNewMovie: (Movie) -> Unit,
) {
    RecommendationsRow(movieDetails.tmdbRecommendations, refreshScreenWithNewMovie)
}
