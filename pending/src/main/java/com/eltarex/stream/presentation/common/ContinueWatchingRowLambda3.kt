/*
 * Adapts the captured continue-watching row state into a LazyListScope content lambda: each
 * invocation forwards every captured value, plus the scope last, to continueWatchingRowContent.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker

/** Builds the continue-watching lazy row content from the captured row state. */
class ContinueWatchingRowLambda3(
    private val items: List<Movie>,
    private val onSeeAll: () -> Unit,
    private val trackerKey: String?,
    private val lastClickedId: String?,
    private val lastClickedFR: FocusRequester,
    private val firstItem: FocusRequester,
    private val lazyRow: FocusRequester,
    private val tracker: LastClickedTracker?,
    private val onMovieSelected: (Movie) -> Unit,
    private val isTv: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Arguments are positional and must follow continueWatchingRowContent's parameter order;
        // the three FocusRequesters and two String? values share types, so a swap still compiles.
        continueWatchingRowContent(
            items,
            onSeeAll,
            trackerKey,
            lastClickedId,
            lastClickedFR,
            firstItem,
            lazyRow,
            tracker,
            onMovieSelected,
            isTv,
            scope,
        )
    }
}
