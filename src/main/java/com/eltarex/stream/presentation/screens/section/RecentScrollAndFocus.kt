/*
 * Scrolls the list to item 0, reports onScroll(true), waits 80 ms, then asks the first menu
 * requester for focus, swallowing any exception.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyListState
import com.eltarex.stream.presentation.common.menuFocusRequesters
import kotlinx.coroutines.delay

internal suspend fun scrollAndFocusRecentRow(lazyListState: LazyListState, onScroll: (Boolean) -> Unit) {
    lazyListState.animateScrollToItem(0)
    onScroll(true)
    delay(80)
    runCatching { menuFocusRequesters[0].requestFocus() }
}
