package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker
import kotlinx.coroutines.delay

/**
 * Restores focus to the last clicked movie of the row:
 * - runs only while a restore is pending for [focusTrackerKey]
 * - finds the item by id in [movieState]; skips scrolling and focusing if it is gone
 * - waits, scrolls to the item, waits again, then requests focus on it
 * - scroll and focus failures are caught with runCatching
 * - the pending restore is consumed afterwards
 */
suspend fun restoreLastClicked(
    focusTrackerKey: String?,
    lastClickedId: String?,
    movieState: List<Movie>,
    tracker: LastClickedTracker?,
    rowLazyState: LazyListState,
    lastClickedFR: FocusRequester,
) {
    if (lastClickedId == null || focusTrackerKey == null || movieState.isEmpty()) return
    // A null tracker counts as nothing pending, so no restore runs.
    if (tracker?.isRestorePending(focusTrackerKey) != true) return
    val idx = movieState.indexOfFirst { it.id == lastClickedId }
    if (idx >= 0) {
        delay(80)
        // runCatching keeps a failed scroll from skipping the focus request and the consume step.
        runCatching {
            rowLazyState.animateScrollToItem(
                idx.coerceAtMost(movieState.size - 1).coerceAtLeast(0)
            )
        }
        delay(120)
        runCatching { lastClickedFR.requestFocus() }
    }
    // The restore is consumed even when the id is no longer in the list, so it does not stay
    // pending.
    tracker?.consumeRestore(focusTrackerKey)
}
