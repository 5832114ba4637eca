/*
 * Renders the card at a lazy-row index with a chosen focus requester and a remembered
 * ContinueWatchingRowClickAction, which saves the row's focused child, records the id when
 * tracked, then selects the movie.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker

/** Renders one movie card; the last clicked or first card gets a focus requester. */
class ContinueWatchingItemContent(
    private val items: List<Movie>,
    private val trackerKey: String?,
    private val lastClickedId: String?,
    private val lastClickedFR: FocusRequester,
    private val firstItem: FocusRequester,
    private val lazyRow: FocusRequester,
    private val tracker: LastClickedTracker?,
    private val onMovieSelected: (Movie) -> Unit,
    private val isTv: Boolean,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        val movie = items[index]
        val rowItemModifier = when {
            // The last-clicked match is checked first and needs a non-null trackerKey; if items[0]
            // is the last-clicked movie it gets lastClickedFR and no card gets firstItem.
            trackerKey != null && movie.id == lastClickedId ->
                Modifier.focusRequester(lastClickedFR)
            index == 0 ->
                Modifier.focusRequester(firstItem)
            else -> Modifier
        }
        // Keyed on every value the action captures, so a changed movie or callback rebuilds it.
        val onClick = remember(lazyRow, trackerKey, tracker, movie, onMovieSelected) {
            ContinueWatchingRowClickAction(lazyRow, trackerKey, onMovieSelected, movie, tracker)
        }
        ContinueWatchingCard(movie, onClick, isTv, rowItemModifier)
    }
}
