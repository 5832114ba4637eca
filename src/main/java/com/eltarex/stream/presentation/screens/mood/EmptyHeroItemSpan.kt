/*
 * Turns a span function of (scope, index, preset) into the (scope, index) form a lazy grid asks
 * for.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class EmptyHeroItemSpan(
    private val span: (LazyGridItemSpanScope, Int, MoodPreset) -> GridItemSpan,
    private val items: List<MoodPreset>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The preset is read at call time, so the list must be in sync with the grid's item count.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, index, items[index])
}
