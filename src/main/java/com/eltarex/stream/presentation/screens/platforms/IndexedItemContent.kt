/*
 * Draws the poster for one grid cell by looking up the movie at the given index in items and
 * binding a click that hands that movie to onMovieClick.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.eltarex.stream.data.entities.Movie

/** Contenuto item indicizzato per la grid della detail. */
internal class IndexedItemContent(
    private val items: List<Movie>,
    private val onMovieClick: (Movie) -> kotlin.Unit,
) : @Composable (LazyGridItemScope, kotlin.Int) -> kotlin.Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope, p2: kotlin.Int) {
        // An index outside items throws, so the grid's item count must equal items.size.
        val movie = items[p2]
        // Remembered per callback and movie, so a cell keeps one click action until either
        // changes.
        val onClick = remember(onMovieClick, movie) { MovieClickAction(onMovieClick, movie) }
        PosterCard(movie, false, onClick = onClick)
    }
}
