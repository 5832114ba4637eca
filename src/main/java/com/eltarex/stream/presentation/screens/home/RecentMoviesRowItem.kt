package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FiberNew
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow

/** Fila de filmes recentes. */
internal class RecentMoviesRowItem(
    private val recentMovies: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The 16dp top padding spaces this row from the item above. The "home_recent" key
        // holds the row's focus memory.
        MoviesRow(
            movieList = recentMovies,
            title = stringResource(R.string.home_row_new),
            icon = Icons.Filled.FiberNew,
            onMovieSelected = onMovieClick,
            modifier = Modifier.padding(top = 16.dp),
            focusTrackerKey = "home_recent",
        )
    }
}
