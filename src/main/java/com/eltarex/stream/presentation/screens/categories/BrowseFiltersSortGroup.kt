/*
 * Renders the sort filter group over SORT_OPTIONS, highlighting the current sort key and writing a
 * new choice into the shared BrowseFilters state.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.repositories.BrowseFilters

@Composable
fun BrowseFiltersSortGroup(
    modifier: Modifier,
    firstFocus: FocusRequester,
    fState: MutableState<BrowseFilters>,
    armedState: MutableState<Boolean>,
) {
    // The caller's FocusRequester goes to the first option, and picks made while armedState is
    // false are dropped.
    FilterGroup(
        label = "Ordina per",
        options = SORT_OPTIONS,
        selectedKey = fState.value.sort,
        onSelect = { if (armedState.value) fState.value = fState.value.copy(sort = it) },
        modifier = modifier,
        firstItemFocusRequester = firstFocus,
    )
}
