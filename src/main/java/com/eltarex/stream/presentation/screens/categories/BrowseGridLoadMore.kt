/*
 * Calls onLoadMore when a lazy grid's last visible item nears the end, watched through a
 * snapshotFlow in a keyed LaunchedEffect.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow

@Composable
fun rememberContinuationLoader(
    gridState: LazyGridState,
    columns: Int,
    onLoadMore: () -> Unit,
) {
    // Updated state lets the running effect see the newest callback and item count without
    // restarting.
    val loadMoreState = rememberUpdatedState(onLoadMore)
    val countState = rememberUpdatedState(gridState.layoutInfo.totalItemsCount)
    LaunchedEffect(gridState, columns) {
        // With 4 columns and 40 items, a last visible index of 28 or more triggers a call.
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastVisibleIndex ->
                val total = countState.value
                // Request more items once the last visible item is within three rows of the end.
                if (lastVisibleIndex != null && total > 0 && lastVisibleIndex >= total - columns * 3) {
                    loadMoreState.value()
                }
            }
    }
}
