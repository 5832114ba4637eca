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
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The 16dp top padding spaces this row from the item above. Changing the "home_recent"
        // test tag changes how this row is found by its semantics tag.
        MoviesRow(
            movies = recentMovies,
            title = stringResource(R.string.home_row_new),
            icon = Icons.Filled.FiberNew,
            onMovieClick = onMovieClick,
            modifier = Modifier.padding(top = 16.dp),
            testTag = "home_recent",
        )
    }
}
