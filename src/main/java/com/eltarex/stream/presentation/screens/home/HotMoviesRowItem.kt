/*
 * Builds a lazy-list item that shows the hot movies as a row with the Whatshot icon, a title from
 * a string resource and 12dp of top padding.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow

/**
 * The focus tracker key is the fixed "home_hot", not one derived from a name. The title is read
 * inside the composable, so it follows the current resources.
 */
internal fun HotMoviesRowItem(
    hotMovies: List<Movie>,
    onMovieClick: (Movie) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    MoviesRow(
        movieList = hotMovies,
        modifier = Modifier.padding(top = 12.dp),
        title = stringResource(R.string.home_row_hot),
        focusTrackerKey = "home_hot",
        icon = Icons.Filled.Whatshot,
        onMovieSelected = onMovieClick
    )
}
