/*
 * Renders the rating filter group and copies the chosen option into minRating of the shared
 * BrowseFilters state.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.repositories.BrowseFilters

@Composable
fun BrowseFiltersRatingGroup(
    modifier: Modifier,
    fState: MutableState<BrowseFilters>,
    armedState: MutableState<Boolean>,
) {
    // Picks are ignored while armedState is false; otherwise the copy changes only minRating and
    // keeps every other filter.
    FilterGroup(
        label = "Voto",
        options = RATING_OPTIONS,
        selectedKey = fState.value.minRating,
        onSelect = { if (armedState.value) fState.value = fState.value.copy(minRating = it) },
        modifier = modifier,
    )
}
