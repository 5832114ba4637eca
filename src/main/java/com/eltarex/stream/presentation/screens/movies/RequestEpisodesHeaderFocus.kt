package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/** Scorre fino all’intestazione degli episodi e, dopo una breve attesa, le porta il focus. */
private suspend fun requestEpisodesHeaderFocus(
    lazyState: LazyListState,
    episodesTopGapPx: Float,
    episodesHeaderFR: FocusRequester
) {
    scrollToEpisodesHeader(lazyState = lazyState, topGapPx = episodesTopGapPx)
    // The pause gives the header time to compose after scrolling.
    delay(120)
    // requestFocus throws when the requester is not attached; that failure is ignored.
    runCatching { episodesHeaderFR.requestFocus() }
}
