package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.presentation.common.StoryGapLabel
import com.eltarex.stream.presentation.common.StoryState

/** One LazyColumn item per [phoneEps] entry. Story mode prepends a gap label when episodes
 *  were skipped before the row. [resumeEpFR] is attached to the row at [resumeEpIdx]; the
 *  first-row-UP→hero wiring applies only when [headerHasRows] is false. */
internal class EpisodeItems(
    private val phoneEps: List<Int>,
    private val currentEpisodes: List<EpisodeStream>,
    private val storyActive: Boolean,
    private val shownEpisodes: List<Int>,
    private val showStory: Boolean,
    private val story: StoryState?,
    private val episodeProgresses: Map<Int, Float>,
    private val resumeEpIdx: Int,
    private val resumeEpFR: FocusRequester,
    private val headerHasRows: Boolean,
    private val upToHero: () -> Unit,
    private val onEpisodeSelected: (Int) -> Unit,
    private val vSeasons: List<IntRange>,
    private val episodeMenuIdx: MutableState<Int?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope, index: Int) {
        // index is the position in phoneEps, while flatIdx indexes currentEpisodes, vSeasons and
        // story levels.
        val flatIdx = phoneEps[index]
        val ep = currentEpisodes[flatIdx]
        // Story mode labels the number of episodes skipped before this one
        // (flatIdx − index right after the previous shown episode).
        val ordinalBefore = if (storyActive) {
            (if (index > 0) phoneEps[index - 1] + 1 else shownEpisodes.firstOrNull() ?: 0)
        } else {
            0
        }
        // Example: previous shown flatIdx 3 and this one 7 give ordinalBefore 4 and gap 3. The
        // first row compares against the first of shownEpisodes, or 0 when that list is empty.
        val gap = if (storyActive) flatIdx - ordinalBefore else 0
        if (gap > 0) StoryGapLabel(gap, 50.dp)
        // showStory requires a non-null story; -1 marks no level.
        val epLevel = if (showStory) story!!.level(flatIdx) else -1
        val vs = vSeasonOf(vSeasons, flatIdx)
        // A negative vSeasonOf result falls back to the 1-based flat position. Example: season
        // starting at 10 and flatIdx 12 give number 3.
        val inSeasonNo = if (vs >= 0) flatIdx - vSeasons[vs].first + 1 else flatIdx + 1
        // Progress is keyed by ep.index, not flatIdx; a missing entry shows 0.
        val progress = episodeProgresses[ep.index] ?: 0f
        val rowMod = Modifier
            .then(if (flatIdx == resumeEpIdx) Modifier.focusRequester(resumeEpFR) else Modifier)
            // Up from the first row jumps straight to the hero action row when the header has no rows.
            .then(
                if (flatIdx == phoneEps.firstOrNull() && !headerHasRows) {
                    Modifier.onPreviewKeyEvent(PreviewKeyUpToHero(upToHero))
                } else {
                    Modifier
                },
            )
        // Clicks report ep.index, but the menu stores flatIdx, so the two callbacks use different
        // index spaces.
        NetflixEpisodeRow(
            episode = ep,
            number = inSeasonNo,
            progress = progress,
            onClick = { onEpisodeSelected(ep.index) },
            onLongClick = { episodeMenuIdx.value = flatIdx },
            modifier = rowMod,
            isCurrent = false,
            storyLevel = epLevel,
        )
    }
}
