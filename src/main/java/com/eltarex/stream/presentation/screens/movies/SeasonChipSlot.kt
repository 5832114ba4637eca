/*
 * Renders one season chip per lazy-list item from the vSeasons ranges, marking the chip at
 * vSeasonIdx as selected. Clicking another season reports it through onVSeasonSelected and scrolls
 * the list back to its top. The selected chip can carry leftFR, and focus changes update
 * leftFocusedFirst as the block chips do.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Chip di una stagione nella colonna sinistra del pannello episodi.
 */
internal class SeasonChipSlot(
    private val vSeasonIdx: Int,
    private val vSeasons: List<IntRange>,
    private val onVSeasonSelected: (Int) -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val leftTarget: String,
    private val leftFR: FocusRequester,
    private val firstKind: String,
    private val leftFocusedFirst: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        idx: Int,
    ) {
        val sel = idx == vSeasonIdx
        val range = vSeasons[idx]
        // The count is inclusive, so idx 0 with range 0..11 reads "Stagione 1 · 12 ep.".
        val clickLabel: String =
            "Stagione " + (idx + 1) + " · " + (range.last - range.first + 1) + " ep."
        val onClick: () -> Unit = remember(sel, onVSeasonSelected, idx, scope, listState) {
            {
                // Clicking the already selected season does nothing. Otherwise selection goes to
                // the caller and the episode list restarts at row 0.
                if (!sel) {
                    onVSeasonSelected(idx)
                    scope.launch {
                        listState.scrollToItem(0)
                    }
                }
            }
        }
        val onFocusChange: (FocusState) -> Unit = remember(firstKind, idx) {
            { focusState ->
                if (focusState.isFocused) {
                    // The flag is true only for chip 0 when firstKind is "season"; any other
                    // focused chip clears it.
                    val now = firstKind == "season" && idx == 0
                    leftFocusedFirst.value = now
                }
            }
        }
        // leftFR is attached only to the selected season's chip and only while leftTarget is
        // "season".
        EpisodesRangeChip(
            clickLabel,
            sel,
            onClick,
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if ((sel && leftTarget == "season")) Modifier.focusRequester(
                        leftFR
                    ) else Modifier,
                ).onFocusChanged(onFocusChange),
        )
    }
}
