/*
 * Shows the stored top10 list in its own row composable, 12 dp below the previous item, and passes
 * each click straight to onMovieClick.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.entities.Movie

/**
 * The list is forwarded as given, so its order and length are set by the caller.
 */
internal class Top10RowItem(
    private val top10: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        NetflixTop10Row(
            movies = top10,
            onMovieClick = onMovieClick,
            modifier = Modifier.padding(top = 12.dp),
        )
    }
}
