package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow

/**
 * Same MoviesRow as the For You row, differing only in list, title, icon and focus key; favourites
 * are shown in the order given.
 */
internal class MyListRowItem(
    private val favourites: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Keep the 12 dp top gap in step with the other rows; "home_my_list" keys the row's focus
        // memory.
        MoviesRow(
            movieList = favourites,
            modifier = Modifier.padding(top = 12.dp),
            title = stringResource(R.string.home_row_my_list),
            icon = Icons.Filled.FavoriteBorder,
            focusTrackerKey = "home_my_list",
            onMovieSelected = onMovieClick,
        )
    }
}
