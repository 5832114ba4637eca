/*
 * Draws the search slot of the bottom bar, with its click going to onSearchClick; the
 * LazyItemScope argument is not used.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable

internal class SearchBottomBarItem(
    private val isSearchActive: Boolean,
    private val onSearchClick: () -> Unit,
) {
    /** Slot Cerca della barra mobile. */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // active follows isSearchActive, so this slot can show as selected, unlike the
        // notifications slot and the update slot, which pass false.
        BottomBarItem(
            icon     = Icons.Default.Search,
            label    = "Cerca",
            active   = isSearchActive,
            onClick  = onSearchClick,
            railKey  = "mugi-search",
        )
    }
}
