/*
 * Draws the update slot of the bottom bar. It always passes a badge of 1 and never shows as
 * active. Unlike the search and notifications slots, it passes no railKey.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.runtime.Composable

internal class UpdateBottomBarItem(
    private val onUpdateClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        BottomBarItem(
            icon     = Icons.Default.SystemUpdate,
            label    = "Aggiorna",
            active   = false,
            onClick  = onUpdateClick,
            badge    = 1,
        )
    }
}
