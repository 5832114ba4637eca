/*
 * A lazy-list item body that draws the standings chips from the current UI state.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class EsploraCompactStandingsChips(
    private val ui: EsploraUiState,
    private val vm: EsploraViewModel,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // When a chip is selected, its row goes to the view model's selectTeam through a method
        // reference.
        StandingsChips(state = ui, onSelect = vm::selectTeam)
    }
}
