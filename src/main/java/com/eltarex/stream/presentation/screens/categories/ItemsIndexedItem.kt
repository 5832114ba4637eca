/*
 * Draws the grid cell at an index as a CompactPosterCard, and a click passes that cell's movie to
 * onMovieClick.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.eltarex.stream.data.entities.Movie

internal class ItemsIndexedItem(
    private val items: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(
        gridItemScope: LazyGridItemScope,
        index: Int,
    ) {
        val item = items[index]
        // Keyed on both the callback and the item, so the same click lambda is reused across
        // recompositions until either of them changes.
        val onClick = remember(onMovieClick, item) { { onMovieClick(item) } }
        CompactPosterCard(movie = item, onClick = onClick)
    }
}
