/*
 * Lets the filters bar composable serve as grid item content; the item scope is ignored and
 * filtersBar is called as is.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/** Item grid: barra dei filtri. */
internal class PlatformDetailGridFiltersItem(
    private val filtersBar: @Composable () -> kotlin.Unit,
) : @Composable (LazyGridItemScope) -> kotlin.Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope) = filtersBar()
}
