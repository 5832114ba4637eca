/*
 * Renders the cast section as a single lazy-list item, passing the movie details' cast-and-crew
 * list and the actor click callback straight through to NetflixCastSection.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.MovieDetails

internal class CastItem(
    private val movieDetails: MovieDetails,
    private val onActorClick: (String) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        NetflixCastSection(
            cast = movieDetails.castAndCrew,
            onActorClick = onActorClick,
        )
    }
}
