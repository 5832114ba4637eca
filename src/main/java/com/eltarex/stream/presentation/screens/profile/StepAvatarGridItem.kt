/*
 * Renders one cell of a lazy avatar grid as a full tile, highlights it when its id matches the
 * selected one, and attaches a handler that selects the avatar and moves on.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.eltarex.stream.data.entities.EltarexProfile

class StepAvatarGridItem(
    private val items: List<EltarexProfile>,
    private val selected: String,
    private val onSelect: (String) -> Unit,
    private val onNext: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
                // An index outside items throws, so the grid's item count must match items.size.
                val profile    = items[index]
                val isSelected = profile.id == selected
                // The handler is remembered with onSelect, profile and onNext as keys, so a new
                // SelectAvatarAction is built only when one of them changes.
                AvatarTile(
                    profile,
                    isSelected,
                    remember(
                        onSelect,
                        profile,
                        onNext
                    ) { SelectAvatarAction(onSelect, profile, onNext) }
                )
    }
}
