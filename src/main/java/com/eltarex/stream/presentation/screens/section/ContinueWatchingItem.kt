/*
 * Holds the movies to resume and a click callback, and renders them as a MoviesRow when invoked
 * inside a lazy list.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow

internal class ContinueWatchingItem(
    private val continueWatching: List<Movie>,
    private val mood: SectionMood,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        MoviesRow(
            title = "Continua a guardare",
            movieList = continueWatching,
            focusTrackerKey = "section_${mood.display}_continue",
            onMovieSelected = onMovieClick,
        )
    }
}
