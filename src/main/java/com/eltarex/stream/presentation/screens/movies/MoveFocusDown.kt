/*
 * Scrolls the list to item 1, pauses 220 ms, then moves focus one step down, with any exception
 * dropped by runCatching.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.delay

suspend fun moveFocusDown(lazyState: LazyListState, focusManager: FocusManager) {
    lazyState.animateScrollToItem(1)
    delay(timeMillis = 220)
    runCatching { focusManager.moveFocus(FocusDirection.Down) }
}
