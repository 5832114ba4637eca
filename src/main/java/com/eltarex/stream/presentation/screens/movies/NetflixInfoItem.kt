/*
 * Wraps NetflixInfoSection as a lazy-list item, passing the whole movie details object through
 * unchanged.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.MovieDetails

@Composable
internal fun LazyItemScope.NetflixInfoItem(movieDetails: MovieDetails) {
    NetflixInfoSection(movieDetails)
}
