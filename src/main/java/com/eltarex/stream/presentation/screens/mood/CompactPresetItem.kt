/*
 * Draws the preset tile for one grid index. A click sends that preset's query string to onPreset.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class CompactPresetItem(
    private val items: List<MoodPreset>,
    private val onPreset: (String) -> Unit,
) {
    @Composable operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val p = items[index]
        // The index is also passed to the card.
        PresetTileCard(preset = p, onClick = { onPreset(p.query) }, index = index)
    }
}
