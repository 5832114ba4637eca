/*
 * Draws one preset tile for the empty-state grid. A click sends that preset's query to onPreset.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class EmptyHeroPresetItem(
    private val items: List<MoodPreset>,
    private val onPreset: (String) -> Unit,
) {
    @Composable operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val p = items[index]
        PresetTileCard(preset = p, onClick = { onPreset(p.query) }, index = index)
    }
}
