package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.delay

internal suspend fun scrollToTopAndFocusHero(
    lazyListState: LazyListState,
    heroPlayFR: FocusRequester,
) {
    lazyListState.animateScrollToItem(0)
    // Dá tempo para o layout assentar antes de focar.
    delay(80)
    // requestFocus throws if the requester isn't attached yet; runCatching drops that failure.
    runCatching { heroPlayFR.requestFocus() }
}
