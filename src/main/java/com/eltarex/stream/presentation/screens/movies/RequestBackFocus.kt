/*
 * Scrolls the list back to its first item, waits 280 ms, then requests focus on backFR, ignoring
 * any exception.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestBackFocus(lazyState: LazyListState, backFR: FocusRequester) {
    lazyState.animateScrollToItem(0)
    delay(timeMillis = 280)
    runCatching { backFR.requestFocus() }
}
