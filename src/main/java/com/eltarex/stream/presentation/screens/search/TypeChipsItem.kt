/*
 * Renders the row of content-type filter chips, where each bucket pairs a filter with its count. A
 * picked chip is stored into the shared filter state.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import kotlin.Pair

internal class TypeChipsItem(
    private val typeBuckets: List<Pair<SearchTypeFilter, Int>>,
    private val effectiveFilter: SearchTypeFilter,
    private val selectedTypeFilterState: MutableState<SearchTypeFilter>,
    private val contentStart: Dp,
    private val contentEnd: Dp,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        item: LazyItemScope,
    ) {
        // The highlighted chip is effectiveFilter rather than the state's value, so the caller
        // decides what counts as selected. Selecting only writes the state, and the callback is
        // remembered per state object.
        SearchTypeChipsRow(
            buckets = typeBuckets,
            selected = effectiveFilter,
            onSelect = remember(selectedTypeFilterState) {
                { filter: SearchTypeFilter -> selectedTypeFilterState.value = filter }
            },
            contentStart = contentStart,
            contentEnd = contentEnd,
        )
    }
}
