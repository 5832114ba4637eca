/*
 * Scrolls to the episode to resume and gives it focus. The wide layout scrolls both the main list
 * and a separate episode panel list, while the compact layout scrolls only the main list. If the
 * resume requester cannot take focus, focus moves down instead.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.entities.EpisodeStream
import kotlinx.coroutines.delay

internal suspend fun focusResumeEpisode(
    currentEpisodes: List<EpisodeStream>,
    lazyState: LazyListState,
    detailCompact: Boolean,
    panelListState: LazyListState,
    resumeEpIdx: Int,
    vSeasons: List<IntRange>,
    shownEpisodes: List<Int>,
    focusManager: FocusManager,
    vSeasonIdx: MutableIntState,
    resumeEpFR: FocusRequester,
    episodesTopGapPx: Float
) {
    // With no episodes it scrolls to item 1 and waits briefly before moving focus down.
    if (currentEpisodes.isEmpty()) {
        lazyState.animateScrollToItem(1); delay(220)
        runCatching { focusManager.moveFocus(FocusDirection.Down) }
        return
    }
    if (!detailCompact) {
        lazyState.animateScrollToItem(1)
        val s = vSeasons.getOrNull(vSeasonIdx.intValue)
        // Index within the selected season: a season starting at 10 with resumeEpIdx 13 gives 13 -
        // 10 - 1 = 2; negative results clamp to 0.
        val idx = (resumeEpIdx - (s?.first ?: 0) - 1).coerceAtLeast(0)
        panelListState.scrollToItem(idx)
        // Wait one frame so the scrolled item is laid out before focusing it
        withFrameNanos { }
        val ok = runCatching { resumeEpFR.requestFocus() }.getOrDefault(false)
        if (!ok) runCatching { focusManager.moveFocus(FocusDirection.Down) }
    } else {
        // An episode missing from shownEpisodes gives -1, clamped to 0; main-list items are offset
        // by one.
        val pos = shownEpisodes.indexOf(resumeEpIdx).coerceAtLeast(0)
        if (pos < 3) {
            scrollToEpisodesHeader(lazyState, episodesTopGapPx)
        } else {
            lazyState.animateScrollToItem(pos + 1)
        }
        // Short pause after scrolling, before requesting focus.
        delay(60)
        val ok = runCatching { resumeEpFR.requestFocus() }.getOrDefault(false)
        if (!ok) runCatching { focusManager.moveFocus(FocusDirection.Down) }
    }
}
