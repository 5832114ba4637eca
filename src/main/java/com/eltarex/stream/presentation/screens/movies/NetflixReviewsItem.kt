/*
 * Wraps ReviewsRow as a lazy-list item, passing it only the movie's reviews from the details.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.MovieDetails

@Composable
internal fun LazyItemScope.NetflixReviewsItem(movieDetails: MovieDetails) {
    ReviewsRow(movieDetails.tmdbReviews)
}
