/*
 * Wraps a collection so a lazy grid cell can draw the compact hero header from it when invoked.
 */
package com.eltarex.stream.presentation.screens.collection

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.api.dto.CollectionDto

internal class CollectionHeroHeaderCompactItem(private val data: CollectionDto) {
    @Composable operator fun invoke(itemScope: LazyGridItemScope) {
        HeroHeaderCompact(data = data)
    }
}
