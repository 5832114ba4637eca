/*
 * Shows the personalized picks as a MoviesRow home item, with a localized title, an AutoAwesome
 * icon and a 12 dp top gap, and passes each selected title to the click callback.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow

/**
 * Both values are fixed at construction and invoke only reads them, so the row shows another list
 * only when a new instance is built with it.
 */
internal class ForYouRowItem(
    private val personalizedForYou: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The focus key is a fixed string; the row's last clicked title is remembered under it.
        MoviesRow(
            movieList = personalizedForYou,
            modifier = Modifier.padding(top = 12.dp),
            title = stringResource(R.string.home_row_for_you),
            icon = Icons.Filled.AutoAwesome,
            focusTrackerKey = "home_per_te_stasera",
            onMovieSelected = onMovieClick,
        )
    }
}
