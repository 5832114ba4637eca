package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun requestBackFocus(lazyState: LazyListState, backFR: FocusRequester) {
    lazyState.animateScrollToItem(0)
    delay(280)
    // Any failure to take focus is ignored, leaving only the scroll.
    runCatching { backFR.requestFocus() }
}
