package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.eltarex.stream.data.api.dto.DaznStandingRow

// Item content for the standings list; only the selected row is attached to the focus requester.
internal fun standingRowItemContent(
    items: List<DaznStandingRow>,
    selIndex: Int,
    showStats: Boolean,
    showPoints: Boolean,
    onSelect: (DaznStandingRow) -> Unit,
    onRightToHub: () -> Boolean,
    selectionFocusRequester: FocusRequester,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val r = items[index]
    val isSel = index == selIndex
    // Rows without a rank fall back to their 1-based list position.
    val rank = if (r.rank > 0) r.rank else index + 1
    val selectRow: () -> Unit = remember(onSelect, r) { { onSelect(r) } }
    StandingRowItem(
        row = r,
        position = rank,
        selected = isSel,
        showStats = showStats,
        showPoints = showPoints,
        onClick = selectRow,
        onRight = onRightToHub,
        modifier = if (isSel) Modifier.focusRequester(selectionFocusRequester) else Modifier,
    )
}
