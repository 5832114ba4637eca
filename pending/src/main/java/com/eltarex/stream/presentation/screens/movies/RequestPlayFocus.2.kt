package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun requestPlayFocus(lazyState: LazyListState, playFR: FocusRequester) {
    lazyState.animateScrollToItem(0)
    // A short pause after scrolling gives the play button time to be laid out before it takes
    // focus.
    delay(200)
    // Any failure to take focus is ignored, leaving only the scroll.
    runCatching { playFR.requestFocus() }
}
