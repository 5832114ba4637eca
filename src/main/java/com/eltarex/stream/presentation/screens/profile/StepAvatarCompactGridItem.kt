/*
 * Renders one cell of a lazy avatar grid as a compact tile, marks it selected when its profile id
 * equals the selected id, and gives it a click handler that reports that id.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.eltarex.stream.data.entities.EltarexProfile

class StepAvatarCompactGridItem(
    private val items: List<EltarexProfile>,
    private val selected: String,
    private val onSelect: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
                // The index must be within items, because an index outside it throws.
                val profile    = items[index]
                val isSelected = profile.id == selected
                // The handler is remembered with onSelect and profile as keys, so recomposition
                // reuses it until either key changes.
                AvatarTileCompact(
                    profile,
                    isSelected,
                    remember(
                        onSelect,
                        profile
                    ) { SelectAvatarCompactAction(onSelect, profile) }
                )
    }
}
