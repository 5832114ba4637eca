/*
 * Scrolls the list back to its first item, waits 200 ms, then requests focus on playFR, ignoring
 * any exception.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestPlayFocus(lazyState: LazyListState, playFR: FocusRequester) {
    lazyState.animateScrollToItem(0)
    delay(timeMillis = 200)
    runCatching { playFR.requestFocus() }
}
