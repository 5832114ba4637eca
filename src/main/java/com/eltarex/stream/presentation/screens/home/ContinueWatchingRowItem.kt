/*
 * Renders the continue-watching titles as one home-screen lazy item. The caller supplies the list
 * and two callbacks at construction, and invoke builds a ContinueWatchingRow from them with a
 * localized title and a 12 dp top gap.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.ContinueWatchingRow

/**
 * The list reference is fixed at construction, so showing a different list takes a new instance.
 */
internal class ContinueWatchingRowItem(
    private val continueWatching: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
    private val onContinueWatchingSeeAll: () -> Unit,
) {
    /**
     * Selecting a title goes to onMovieClick, and the row's see-all action goes to
     * onContinueWatchingSeeAll.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The row key "home_continue" is fixed; the row's focus memory is stored under it.
        ContinueWatchingRow(
            movieList = continueWatching,
            onMovieSelected = onMovieClick,
            modifier = Modifier.padding(top = 12.dp),
            title = stringResource(R.string.home_row_continue_watching),
            rowKey = "home_continue",
            onSeeAll = onContinueWatchingSeeAll,
        )
    }
}
