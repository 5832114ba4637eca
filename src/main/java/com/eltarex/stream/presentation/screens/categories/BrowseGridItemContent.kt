/*
 * Adds one BrowseLandscapeCard per movie to a lazy grid, passing the caller's key and span
 * functions straight to itemsIndexed.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import com.eltarex.stream.data.entities.Movie

fun LazyGridScope.browseGridItems(
    items: List<Movie>,
    key: (index: Int, movie: Movie) -> Any,
    span: LazyGridItemSpanScope.(index: Int, movie: Movie) -> GridItemSpan,
    onMovieClick: (Movie) -> Unit,
    onMovieFocused: (Movie) -> Unit,
) {
    // Each card's click and focus callbacks capture that card's movie, so the caller learns which
    // movie was clicked or focused.
    itemsIndexed(items, key = key, span = span) { _, movie ->
        BrowseLandscapeCard(
            movie,
            { onMovieClick(movie) },
            { onMovieFocused(movie) },
        )
    }
}
