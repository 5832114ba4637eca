package com.eltarex.stream.presentation.common

import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker

/**
 * Selection handler of a row item: saves the focused child, records the clicked id and
 * forwards the movie to [onMovieSelected].
 */
class MovieSelectionHandler(
    private val lazyRow: FocusRequester,
    private val focusTrackerKey: String?,
    private val onMovieSelected: (Movie) -> Unit,
    private val tracker: LastClickedTracker?,
) : (Movie) -> Unit {
    /**
     * Focus is saved and the id is recorded before onMovieSelected runs.
     */
    override fun invoke(movie: Movie) {
        // Save the focused child of the row.
        lazyRow.saveFocusedChild()
        // Record last clicked id keyed by focusTrackerKey.
        if (focusTrackerKey != null) {
            // A null key or tracker skips recording, but the movie is still forwarded.
            tracker?.set(focusTrackerKey, movie.id)
        }
        onMovieSelected(movie)
    }
}
