/*
 * Renders one episode-range chip per LazyRow index. The chip at rangeIdx is marked selected and
 * carries selectedRangeFR, so focus can be sent to the current range. A click passes the item's
 * index, not the range, to onRangeSelected.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

// Content LazyRow item — one chip per episode range (e.g. "1–10", "11–20").
internal class EpisodeRangeItemContent(
    private val items: List<IntRange>,
    private val rangeLabels: List<String>?,
    private val rangeIdx: Int,
    private val onRangeSelected: (Int) -> Unit,
    private val selectedRangeFR: FocusRequester
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val range = items[index]
        // A null label list or a missing entry falls back to the bounds shifted to one-based, so
        // the range 0..9 is shown as 1–10.
        val label = rangeLabels?.getOrNull(index)
            ?: "${range.first + 1}–${range.last + 1}"
        val isSelected = index == rangeIdx
        val itemClick: () -> Unit = { onRangeSelected(index) }
        EpisodesRangeChip(
            label = label,
            selected = isSelected,
            onClick = itemClick,
            modifier = if (isSelected) Modifier.focusRequester(selectedRangeFR) else Modifier
        )
    }
}
