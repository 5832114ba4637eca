/*
 * Renders a lazy-list item as a season chip labelled "Tutte le stagioni". The chip is shown
 * selected while the shared selected season is null, and clicking it sets that state back to null.
 */
package com.eltarex.stream.presentation.screens.request

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Chip that clears the season selection
internal class AllSeasonsItem(
    private val selectedSeasonState: MutableState<Int?>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Null means no single season is chosen. It shares this state with the per-season chips,
        // which select on a matching number.
        val selected = selectedSeasonState.value == null
        val chipLabel = "Tutte le stagioni"
        val chipSelected = selected
        val clickAction: () -> Unit = { selectedSeasonState.value = null }
        SeasonChip(chipLabel, chipSelected, clickAction)
    }
}
