/*
 * Renders the release-year filter from year ranges the caller supplies, where each option key is a
 * pair of possibly null bounds.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.repositories.BrowseFilters

@Composable
fun BrowseFiltersYearGroup(
    modifier: Modifier,
    years: List<FilterOption<Pair<Int?, Int?>>>,
    fState: MutableState<BrowseFilters>,
    armedState: MutableState<Boolean>,
) {
    FilterGroup(
        label = "Anno di uscita",
        options = years,
        selectedKey = fState.value.yearFrom to fState.value.yearTo,
        onSelect = { range ->
            if (armedState.value) fState.value = fState.value.copy(
                yearFrom = range.first,
                yearTo = range.second
            )
        },
        modifier = modifier,
    )
}
