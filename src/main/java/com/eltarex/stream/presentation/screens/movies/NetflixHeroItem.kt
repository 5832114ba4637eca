/*
 * Builds the hero header of a series detail list from state captured at construction and passes it
 * to NetflixHero. Each invocation derives episode and season totals and an optional resume label
 * from the captured lists. Focus callbacks launch coroutines in the supplied scope that call
 * requestBackFocus or focusResumeEpisode with the shared list states and focus requesters. Clicks
 * go to the caller's lambdas, and the backdrop height and trailer flag are written into mutable
 * states it was given.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.MovieDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.ranges.IntRange

/**
 * Hero item of the series detail list. Captures the detail-screen state
 * and the cross-section FocusRequesters / jump-to-play lambdas it needs.
 */
internal class NetflixHeroItem(
    private val visibleSeasons: List<SeriesSeasonDto>,
    private val currentEpisodes: List<EpisodeStream>,
    private val seasonStarted: Boolean,
    private val resumeEpIdx: Int,
    private val movieDetails: MovieDetails,
    private val signatureColor: Color?,
    private val isFavourite: Boolean,
    private val playFR: FocusRequester,
    private val backFR: FocusRequester,
    private val scope: CoroutineScope,
    private val lazyState: LazyListState,
    private val focusManager: FocusManager,
    private val detailCompact: Boolean,
    private val panelListState: LazyListState,
    private val vSeasons: List<IntRange>,
    private val vSeasonIdx: MutableIntState,
    private val shownEpisodes: List<Int>,
    private val episodesTopGapPx: Float,
    private val resumeEp: EpisodeStream?,
    private val onEpisodeSelected: (Int) -> Unit,
    private val onToggleFavourite: () -> Unit,
    private val isMarkedWatched: Boolean,
    private val onToggleMarkWatched: () -> Unit,
    private val reactions: ReactionsState,
    private val onToggleReaction: (String) -> Unit,
    private val heroBackdropPx: MutableIntState,
    private val playHint: String?,
    private val resumeFraction: Float?,
    private val allSeasons: List<SeriesSeasonDto>,
    private val seasonNumber: Int?,
    private val currentVodId: Long,
    private val resumeEpFR: FocusRequester,
    private val showTrailer: MutableState<Boolean>,
) {
@Composable
operator fun invoke(it: LazyItemScope, ) {
            // Sums episodesCount over the visible seasons, e.g. seasons of 8 and 10 give 18; with
            // no visible seasons it falls back to the loaded episode count.
            val totalEpisodes: Int = run {
                if (visibleSeasons.isNotEmpty()) visibleSeasons.sumOf { season -> season.episodesCount }
                else currentEpisodes.size
            }
            // Never below 1, so an empty season list still reports one season.
            val totalSeasons = visibleSeasons.size.coerceAtLeast(1)
            val resumeEpLabel: String? = if (seasonStarted) {
                // The tag's " · " separator becomes a space after RIPRENDI, so a tag "A · B"
                // yields "RIPRENDI A B"; an unstarted season gets no label at all.
                val epTag = episodeTag(vSeasons, allSeasons, seasonNumber, currentVodId, resumeEpIdx)
                "RIPRENDI ${epTag.replace(" · ", " ")}"
            } else null

            // Runs the focus work inside scope.launch so the callback returns at once; the
            // trailing Unit discards the Job so the lambda is () -> Unit.
            val onPlayFR = {
                scope.launch { requestBackFocus(lazyState, backFR) }
                Unit
            }
            val onResumeFR = {
                scope.launch {
                    // Hands over all the list, season and focus state the helper works with,
                    // including the mutable vSeasonIdx and resumeEpFR.
                    focusResumeEpisode(
                        currentEpisodes, lazyState, detailCompact, panelListState,
                        resumeEpIdx, vSeasons, shownEpisodes, focusManager,
                        vSeasonIdx, resumeEpFR, episodesTopGapPx,
                    )
                }
                Unit
            }
            // Does nothing without a resume episode; otherwise selects by that episode's own index
            // field, not by resumeEpIdx.
            val onResumeClk = { resumeEp?.let { ep -> onEpisodeSelected(ep.index) }; Unit }
            // Only sets the shared showTrailer state to true; nothing here resets it.
            val onTrailerClk: () -> Unit = {
                showTrailer.value = true
            }

            // isSeries is fixed true and onSummaryExpanded is null; backFR serves as the resume
            // button's requester, the same one onPlayFR targets, and backdrop height changes are
            // stored in heroBackdropPx.
            NetflixHero(
                movie = movieDetails,
                signatureColor = signatureColor,
                totalEpisodes = totalEpisodes,
                totalSeasons = totalSeasons,
                isFavourite = isFavourite,
                isSeries = true,
                playFocusRequester = playFR,
                resumeFocusRequester = backFR,
                onPlayFocused = onPlayFR,
                onResumeFocused = onResumeFR,
                onResumeClick = onResumeClk,
                onTrailerClick = onTrailerClk,
                onSummaryExpanded = null,
                onToggleFavourite = onToggleFavourite,
                isMarkedWatched = isMarkedWatched,
                onToggleMarkWatched = onToggleMarkWatched,
                reactions = reactions,
                onToggleReaction = onToggleReaction,
                onBackdropHeightChanged = { heroBackdropPx.intValue = it },
                playHint = playHint,
                resumeLabel = resumeEpLabel,
                resumeProgressFraction = resumeFraction,
            )
        }
}
