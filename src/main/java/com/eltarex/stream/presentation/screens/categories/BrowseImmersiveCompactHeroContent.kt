/*
 * Shows a compact hero for the selected category, with the total and the focused item, and 8dp of
 * padding below it.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyGridItemScope.BrowseImmersiveCompactHeroContent(state: BrowseUiState) {
    // This is null when no category has the selected id, and the hero then gets a null name.
    val cat = state.categories.firstOrNull { it.id == state.selectedId }
    CompactHero(cat?.name, state.total, state.focused, Modifier.padding(bottom = 8.dp))
}
