package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie

@Composable
fun LazyGridItemScope.ActorMoviesCompactItemContent(
    items: List<Movie>,
    onMovieClick: (Movie) -> Unit,
    index: Int,
) {
    // Throws IndexOutOfBoundsException when index is outside items, so the grid must pass valid
    // indices.
    val item = items[index]
    val onClick = { onMovieClick(item) }
    ActorCompactPosterCard(item, onClick)
}
