/*
 * Wraps the AI collections rail as one home-screen lazy item, passing the title and collection
 * click callbacks through unchanged and adding a 16 dp top gap.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.entities.Movie

internal class AiCollectionsRowItem(
    private val onMovieClick: (Movie) -> Unit,
    private val onCollectionClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Collection clicks hand over a String rather than a Movie, so they follow a separate
        // route from title clicks.
        AiCollectionsRail(
            onMovieClick = onMovieClick,
            onCollectionClick = onCollectionClick,
            modifier = Modifier.padding(top = 16.dp),
        )
    }
}
