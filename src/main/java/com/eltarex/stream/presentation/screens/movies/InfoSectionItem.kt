/*
 * Wraps a MovieDetails so a lazy list item can later render NetflixInfoSection with it by invoking
 * this object with its scope.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.MovieDetails

/** Info section item of the series detail list. */
internal class InfoSectionItem(
    private val movieDetails: MovieDetails,
) {
    @Composable
    operator fun invoke(it: LazyItemScope) {
            NetflixInfoSection(details = movieDetails)
        }
}
