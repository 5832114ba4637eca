/*
 * Holds a MovieDetails and, when invoked as a lazy list item, renders ReviewsRow with the details'
 * tmdbReviews.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.MovieDetails

/** Reviews item of the series detail list. */
internal class ReviewsItem(
    private val movieDetails: MovieDetails,
) {
    @Composable
    operator fun invoke(it: LazyItemScope) {
            ReviewsRow(movieDetails.tmdbReviews)
        }
}
