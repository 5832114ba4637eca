/*
 * Draws one RailEntry, picked by the index the lazy list passes in, as a BottomBarItem whose
 * railKey is derived from the entry's label; the scope argument is unused.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.presentation.common.RailEntry
import com.eltarex.stream.presentation.common.railLucideFor

class RailItemContent(
    private val items: List<RailEntry>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be in 0 until items.size, otherwise this list access throws.
        val item = items[index]
        BottomBarItem(
            icon       = item.icon,
            label      = item.label,
            active     = item.active,
            onClick    = item.onClick,
            railKey    = railLucideFor(item.label),
        )
    }
}
