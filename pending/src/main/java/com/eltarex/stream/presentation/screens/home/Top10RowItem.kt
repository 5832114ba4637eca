package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.eltarex.stream.data.entities.Movie

private class Top10RowItem(
    private val top10: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
) : @Composable (LazyItemScope.() -> Unit) {
    /**
     * top10 is shown exactly as given. Nothing here sorts, trims or checks its size, so the
     * displayed ranking follows the list order.
     */
    @Composable
    override fun LazyItemScope.invoke() {
            // Top 10.
            NetflixTop10Row(
                items = top10,
                onMovieClick = onMovieClick,
                modifier = Modifier.padding(top = 12.dp),
            )
        }
}
