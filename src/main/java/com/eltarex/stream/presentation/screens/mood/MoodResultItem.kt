package com.eltarex.stream.presentation.screens.mood

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.eltarex.stream.data.api.dto.MoodItemDto

// One cell of the mood results grid. The first cell carries the focus
// requester; the click lambda is remembered per (onMovieClick, item).
internal class MoodResultItem(
    private val items: List<MoodItemDto>,
    private val firstResultFR: FocusRequester,
    private val onMovieClick: (MoodItemDto) -> Unit,
) {
    /**
     * Expects the same list the grid was sized from; an index outside it throws.
     */
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        // Only the first cell gets the requester, so it is attached to exactly one node.
        val mod = if (index == 0) Modifier.focusRequester(firstResultFR) else Modifier
        // A patched reason makes a new, unequal item, so the lambda is rebuilt then and otherwise
        // kept across recompositions.
        val onClick = remember(onMovieClick, item) { { onMovieClick(item) } }
        MoodPosterCard(item = item, onClick = onClick, modifier = mod)
    }
}
