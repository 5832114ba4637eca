/*
 * Moves focus to the first menu entry after scrolling the list to the top, unless
 * myListChip.focusFromHero() returns true.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.lazy.LazyListState

import com.eltarex.stream.presentation.common.menuFocusRequesters

import kotlinx.coroutines.delay

internal suspend fun focusMenuAndScroll(
    myListChip: MyListChipState,
    lazyListState: LazyListState,
    onScroll: (Boolean) -> Unit,
) {
    if (myListChip.focusFromHero()) return
    lazyListState.animateScrollToItem(0)
    onScroll(true)
    delay(80)
    // Any exception from requestFocus is discarded.
    runCatching { menuFocusRequesters[0].requestFocus() }
}
