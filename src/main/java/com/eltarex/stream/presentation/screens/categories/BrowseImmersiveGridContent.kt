/*
 * Gives a BrowseGrid the full width and the given height, and copies into a caller-owned flag
 * whether focus is inside the grid; every other argument passes through unchanged.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp

import com.eltarex.stream.data.entities.Movie

@Composable
internal fun BrowseImmersiveGridContent(
    gridH: Dp,
    gridState: LazyGridState,
    state: BrowseUiState,
    cols: Int,
    onMovieFocused: (Movie) -> Unit,
    onLoadMore: () -> Unit,
    gridHasFocus: MutableState<Boolean>,
    onMovieClick: (Movie) -> Unit,
) {
    // hasFocus is true while the grid or any child holds focus, so the flag stays true as focus
    // moves between cards and turns false only when focus leaves the grid.
    BrowseGrid(
        state = state,
        cols = cols,
        onMovieFocused = onMovieFocused,
        onLoadMore = onLoadMore,
        modifier = Modifier
            .fillMaxWidth()
            .height(gridH)
            .onFocusChanged { gridHasFocus.value = it.hasFocus },
        gridState = gridState,
        onMovieClick = onMovieClick,
    )
}
