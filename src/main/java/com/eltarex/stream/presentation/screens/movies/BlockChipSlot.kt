/*
 * Renders one episode-block chip per lazy-list item, using state the caller shares across all
 * chips. A click picks the first visible episode at or after the block start, stores it in jumpTo,
 * scrolls the list, waits a frame and then focuses jumpFR. The current block's chip can carry
 * leftFR, and focusing any chip updates leftFocusedFirst.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Chip di un blocco di episodi nella colonna sinistra del pannello episodi.
 */
internal class BlockChipSlot(
    private val blocks: List<IntRange>,
    private val scope: CoroutineScope,
    private val vis: List<Int>,
    private val listState: LazyListState,
    private val leftTarget: String,
    private val leftFR: FocusRequester,
    private val firstKind: String,
    private val curBlock: State<Int>,
    private val jumpTo: MutableIntState,
    private val jumpFR: FocusRequester,
    private val leftFocusedFirst: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        idx: Int,
    ) {
        val range = blocks[idx]
        // The range holds zero-based inclusive indices, so 0..9 is shown as "1–10".
        val label: String = "${range.first + 1}–${range.last + 1}"
        val sel = idx == curBlock.value
        val onClick: () -> Unit = remember(scope, vis, range, listState) {
            {
                scope.launch {
                    // Primo episodio visibile che cade nel blocco; jumpTo; scroll; focus.
                    val localIdx = vis.indexOfFirst { v -> v >= range.first }.coerceAtLeast(0)
                    // localIdx is a position in vis, not an episode. With vis [3, 5, 12] and range
                    // 10..19 it is 2, so jumpTo becomes 12. When no entry reaches range.first, the
                    // -1 is coerced to 0 and vis[0] is used. Only an empty vis falls back to
                    // range.first.
                    jumpTo.intValue = if (localIdx in vis.indices) vis[localIdx] else range.first
                    listState.scrollToItem(localIdx)
                    // Waits one frame so the scrolled rows are composed before focus is requested,
                    // and runCatching drops any failure of the request.
                    withFrameNanos { }
                    runCatching {
                        jumpFR.requestFocus()
                    }
                }
            }
        }
        val onFocusChange: (FocusState) -> Unit = remember(firstKind, idx) {
            { focusState ->
                if (focusState.isFocused) {
                    // The flag is true only for chip 0 when firstKind is "block"; focusing any
                    // other chip resets it to false.
                    val now = firstKind == "block" && idx == 0
                    leftFocusedFirst.value = now
                }
            }
        }
        // Only the current block's chip gets leftFR, and only while leftTarget is "block", so a
        // request on leftFR lands on that one chip.
        EpisodesRangeChip(
            label,
            sel,
            onClick,
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if ((idx == curBlock.value && leftTarget == "block")) Modifier.focusRequester(
                        leftFR
                    ) else Modifier,
                ).onFocusChanged(onFocusChange),
        )
    }
}
