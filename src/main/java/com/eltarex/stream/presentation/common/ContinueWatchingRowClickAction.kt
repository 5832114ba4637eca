package com.eltarex.stream.presentation.common

import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker

/** Saves the row's focused child, records the clicked movie when tracked, then selects it. */
internal class ContinueWatchingRowClickAction(
    private val lazyRow: FocusRequester,
    private val trackerKey: String?,
    private val onMovieSelected: (Movie) -> Unit,
    private val movie: Movie,
    private val tracker: LastClickedTracker?,
) : () -> Unit {
    override fun invoke() {
        // Saves the row's focused child before selecting, so the row can later restore focus to
        // this card.
        lazyRow.saveFocusedChild()
        val k = trackerKey
        // Nothing is recorded when trackerKey is null, even if a tracker is present.
        if (k != null) tracker?.set(k, movie.id)
        onMovieSelected(movie)
    }
}
