/*
 * Scrolls the list back to its first item, reports that the list was scrolled, and then moves
 * focus to the first menu entry after a short pause.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.lazy.LazyListState
import com.eltarex.stream.presentation.common.menuFocusRequesters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class ScrollToTopAndFocus(
    private val lazyColumnState: LazyListState,
    private val onScroll: (isScrolled: Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        lazyColumnState.animateScrollToItem(0)
        onScroll(true)
        delay(80)
        // runCatching catches any failure here, such as an empty requester list or a requester
        // that is not attached yet.
        runCatching { menuFocusRequesters[0].requestFocus() }
    }
}
