/*
 * Repeats focusMenuAndScroll step for step, and HeroCarouselContent calls this copy from its
 * back-to-menu handler.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.lazy.LazyListState

import com.eltarex.stream.presentation.common.menuFocusRequesters

import kotlinx.coroutines.delay

internal suspend fun focusMenuAndScrollNested(
    myListChip: MyListChipState,
    lazyListState: LazyListState,
    onScroll: (Boolean) -> Unit,
) {
    if (myListChip.focusFromHero()) return
    lazyListState.animateScrollToItem(0)
    onScroll(true)
    // The 80 ms pause comes before the focus request, and a request that throws is ignored.
    delay(80)
    runCatching { menuFocusRequesters[0].requestFocus() }
}
