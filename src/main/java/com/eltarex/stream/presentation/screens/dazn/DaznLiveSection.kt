/*
 * Lays out the live block as one lazy-list item: a live-styled header, optional competition chips,
 * then the grid of live events. No filtering happens here. activeFilter and liveFiltered arrive
 * already computed, and the chips only write the chosen competition into compFilterState.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.eltarex.stream.data.api.dto.DaznEventDto
import com.eltarex.stream.presentation.screens.dazn.sportgo.DaznCompetitionChips
import com.eltarex.stream.presentation.screens.dazn.sportgo.DaznLiveGrid

/** Riga "IN ONDA ORA" + chip competizioni + griglia live. */
@Composable
internal fun LazyItemScope.DaznLiveSection(
    compact: Boolean,
    liveComps: List<String>,
    activeFilter: String,
    compFilterState: MutableState<String>,
    liveFiltered: List<DaznEventDto>,
    onEventClick: (DaznEventDto) -> Unit
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        DaznRowHeader("IN ONDA ORA", live = true, compact = compact)
        // With zero or one competition there is nothing to pick, so both the chips and their gap
        // are skipped.
        if (liveComps.size > 1) {
            // The setter lambda is remembered per compFilterState instance, so recompositions hand
            // the chips the same callback unless the state object changes.
            DaznCompetitionChips(
                liveComps, activeFilter, compact,
                remember(compFilterState) { { it: String -> compFilterState.value = it } }
            )
            Spacer(Modifier.height(if (compact) 10.dp else 14.dp))
        }
        // The grid is always rendered, even when liveFiltered is empty.
        DaznLiveGrid(liveFiltered, compact, onEventClick = onEventClick)
    }
}
