/*
 * Shows the recent episodes as a MoviesRow in the home list, with a TV icon, a localized title
 * from string resources and 12 dp of top padding.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tv
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow

/**
 * Both values are fixed vals, so the row gets the same list on every composition and the caller
 * decides when its content changes by building a new item.
 */
private class RecentEpisodesRowItem(
    private val recentEpisodes: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
            // Derniers épisodes.
            MoviesRow(
                movieList = recentEpisodes,
                modifier = Modifier.padding(top = 12.dp),
                title = stringResource(R.string.home_row_recent_episodes),
                icon = Icons.Filled.Tv,
                onMovieSelected = onMovieClick,
            )
        }
}
