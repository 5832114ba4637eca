package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/** Scrolls back to the hero and then moves the focus onto Play. */
internal suspend fun scrollToHeroAndFocusPlay(lazyState: LazyListState, playFR: FocusRequester) {
    // Suspends until the scroll animation to index 0 ends.
    lazyState.animateScrollToItem(0)
    delay(200)
    // If playFR is not attached, requestFocus throws; the failure is dropped and focus stays where
    // it was.
    runCatching { playFR.requestFocus() }
}
