/*
 * Shows the movie's cast as one lazy-list item by handing its cast-and-crew data and the actor
 * click callback to NetflixCastSection.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.MovieDetails

@Composable
internal fun LazyItemScope.NetflixCastItem(
    movieDetails: MovieDetails,
    onActorClick: (String) -> Unit,
) {
    NetflixCastSection(movieDetails.castAndCrew, onActorClick)
}
