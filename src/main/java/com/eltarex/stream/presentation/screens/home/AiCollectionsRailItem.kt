/*
 * Renders AiCollectionsRail as a home list item, passing both click callbacks through unchanged
 * and adding 16 dp of top padding.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.eltarex.stream.data.entities.Movie

/**
 * The item holds only the two callbacks, so each composition draws the rail with whatever handlers
 * were given at construction.
 */
private class AiCollectionsRailItem(
    private val onMovieClick: (Movie) -> Unit,
    private val onCollectionClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {// Collections IA.
        AiCollectionsRail(
            onMovieClick = onMovieClick,
            onCollectionClick = onCollectionClick,
            modifier = Modifier.padding(top = 16.dp),
        )
    }
}
