/*
 * Jumps without animation to the first item at zero offset, suspending until done.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollEpisodesToTop(listState: LazyListState) {
    listState.scrollToItem(0, 0)
}
