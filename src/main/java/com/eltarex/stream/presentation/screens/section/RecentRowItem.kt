/*
 * Renders a section's recent-movies row as a MoviesRow. Whenever focus enters the row, it launches
 * scrollAndFocusRecentRow in the given scope, which scrolls the list to its top and moves focus to
 * the first menu entry. The caller supplies the shared list state, the scope and the callbacks.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RecentRowItem(
    private val mood: SectionMood,
    private val recentRow: List<Movie>,
    private val recentLabel: String,
    private val showAudioBadge: Boolean,
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val onScroll: (Boolean) -> Unit,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        MoviesRow(
            title = recentLabel,
            movieList = recentRow,
            showAudioBadge = showAudioBadge,
            focusTrackerKey = "section_${mood.display}_recent",
            modifier = Modifier.onFocusChanged { if (it.hasFocus) scope.launch { scrollAndFocusRecentRow(lazyListState, onScroll) } },
            onMovieSelected = onMovieClick,
        )
    }
}
