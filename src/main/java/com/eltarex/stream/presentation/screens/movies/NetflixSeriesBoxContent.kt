/*
 * Draws the series detail screen inside a `BoxWithConstraints`: an ambient background, the
 * scrolling detail content, and a back button above them. The class keeps every value, state
 * holder, callback and focus requester it is given as a constructor field. `invoke` works out two
 * values, a compact flag from the available width and a signature colour from the poster or
 * backdrop. It then passes almost all fields through unchanged to `NetflixSeriesLazyContent`.
 * Mutable inputs are passed as state holders rather than as their read values, so the content can
 * both read and write them. The back button gets `backFR` and `playFR`, which tie its focus to the
 * Play control.
 */
package com.eltarex.stream.presentation.screens.movies

import android.content.SharedPreferences
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.StoryState
import kotlinx.coroutines.CoroutineScope

/**
 * `BoxWithConstraintsScope` content of the series detail layout: ambient background,
 * the scrolling content and the back button.
 */
internal class NetflixSeriesBoxContent(
    private val movieDetails: MovieDetails,
    private val ambientOpaqueTopPx: () -> Float,
    private val onBackPressed: () -> Unit,
    private val backFR: FocusRequester,
    private val playFR: FocusRequester,
    private val lazyState: LazyListState,
    private val heroItemKey: String,
    private val visibleSeasons: List<SeriesSeasonDto>,
    private val currentEpisodes: List<EpisodeStream>,
    private val seasonStarted: Boolean,
    private val vSeasons: List<IntRange>,
    private val allSeasons: List<SeriesSeasonDto>,
    private val currentVodId: Long,
    private val seasonNumber: Int?,
    private val resumeEpIdx: Int,
    private val isFavourite: Boolean,
    private val scope: CoroutineScope,
    private val focusManager: FocusManager,
    private val panelListState: LazyListState,
    private val vSeasonIdxState: MutableIntState,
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
    private val episodeProgresses: Map<Int, Float>,
    private val onSeasonSelected: (Long) -> Unit,
    private val hasLangSwitch: Boolean,
    private val langs: List<String>,
    private val currentLang: String,
    private val langPrefs: SharedPreferences,
    private val langPrefKey: String,
    private val userPickedVSeasonState: MutableState<Boolean>,
    private val upToHero: () -> Unit,
    private val showStory: Boolean,
    private val story: StoryState?,
    private val storyActive: Boolean,
    private val storyOnlyState: MutableState<Boolean>,
    private val toggleStory: () -> Unit,
    private val rangeIdxState: MutableIntState,
    private val epRanges: List<IntRange>,
    private val userPickedRangeState: MutableState<Boolean>,
    private val headerHasRows: Boolean,
    private val onRelatedMovieClick: (Movie) -> Unit,
    private val onActorClick: (String) -> Unit,
    private val resumeEpFR: FocusRequester,
    private val showTrailerState: MutableState<Boolean>,
    private val epBlock: Int,
    private val suppressAutoScrollOnSeasonChangeState: MutableState<Boolean>,
    private val episodeMenuIdxState: MutableState<Int?>,
    private val episodesHeaderFR: FocusRequester,
    private val extraTrailerUrlState: MutableState<String?>,
) {
    /**
     * Signature colour (nullable) sampled from the poster/backdrop, shared by the ambient background
     * and the content.
     */
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // Strict comparison against the box's maximum width, so a 600 dp wide box is compact and a
        // box of exactly 620 dp is not. It is worked out again on each composition from the
        // current constraints, and the result feeds both the composition local and the explicit
        // `detailCompact` argument.
        val compact = boxScope.maxWidth < 620.dp
        // Prefer the poster, fall back to the backdrop.
        val paletteSource = movieDetails.posterUri?.takeIf { it.isNotBlank() } ?: movieDetails.backdropUri?.takeIf { it.isNotBlank() }
        // `paletteSource` is null when both URIs are null or blank, because `takeIf { isNotBlank()
        // }` turns an empty or whitespace-only URI into null. That lets the `?:` fall through to
        // the backdrop, and past it. The same `signatureColor` value goes to the background and to
        // the content, so both are tinted from one source.
        val signatureColor = rememberSignatureColor(paletteSource)
        // Composed first in the box, so the content and back button that follow are drawn over it.
        // `ambientOpaqueTopPx` is handed on as a lambda rather than a `Float`, so the background
        // reads the current value each time it calls it instead of a value captured at this
        // composition.
        DetailAmbientBackground(movieDetails, signatureColor, ambientOpaqueTopPx)
        // Only the content sees `LocalDetailCompact` set to `compact`. The back button is composed
        // after this block closes, so it reads whatever value the enclosing composition provides.
        CompositionLocalProvider(LocalDetailCompact provides compact) {
            // The trailing `()` builds a new `NetflixSeriesLazyContent` on each composition and
            // calls its `invoke` right away. Several parameters lose their `State` suffix here:
            // `vSeasonIdxState`, `userPickedVSeasonState`, `storyOnlyState`, `rangeIdxState`,
            // `userPickedRangeState`, `showTrailerState`, `suppressAutoScrollOnSeasonChangeState`,
            // `episodeMenuIdxState` and `extraTrailerUrlState`. They are still the same holder
            // objects. `boxScope` is also passed on, so the content can use the same constraints
            // this method measured.
            NetflixSeriesLazyContent(
                lazyState = lazyState,
                heroItemKey = heroItemKey,
                visibleSeasons = visibleSeasons,
                currentEpisodes = currentEpisodes,
                seasonStarted = seasonStarted,
                vSeasons = vSeasons,
                allSeasons = allSeasons,
                currentVodId = currentVodId,
                seasonNumber = seasonNumber,
                resumeEpIdx = resumeEpIdx,
                movieDetails = movieDetails,
                signatureColor = signatureColor,
                isFavourite = isFavourite,
                scope = scope,
                focusManager = focusManager,
                detailCompact = compact,
                panelListState = panelListState,
                vSeasonIdx = vSeasonIdxState,
                shownEpisodes = shownEpisodes,
                episodesTopGapPx = episodesTopGapPx,
                resumeEp = resumeEp,
                onEpisodeSelected = onEpisodeSelected,
                onToggleFavourite = onToggleFavourite,
                isMarkedWatched = isMarkedWatched,
                onToggleMarkWatched = onToggleMarkWatched,
                reactions = reactions,
                onToggleReaction = onToggleReaction,
                heroBackdropPx = heroBackdropPx,
                playHint = playHint,
                resumeFraction = resumeFraction,
                boxScope = boxScope,
                episodeProgresses = episodeProgresses,
                onSeasonSelected = onSeasonSelected,
                hasLangSwitch = hasLangSwitch, langs = langs, currentLang = currentLang,
                langPrefs = langPrefs, langPrefKey = langPrefKey, userPickedVSeason = userPickedVSeasonState, upToHero = upToHero,
                showStory = showStory, story = story, storyActive = storyActive, storyOnly = storyOnlyState, toggleStory = toggleStory,
                rangeIdx = rangeIdxState, epRanges = epRanges, userPickedRange = userPickedRangeState,
                headerHasRows = headerHasRows, onRelatedMovieClick = onRelatedMovieClick, onActorClick = onActorClick,
                playFR = playFR, backFR = backFR, resumeEpFR = resumeEpFR, showTrailer = showTrailerState, epBlock = epBlock,
                suppressAutoScrollOnSeasonChange = suppressAutoScrollOnSeasonChangeState,
                episodeMenuIdx = episodeMenuIdxState, episodesHeaderFR = episodesHeaderFR, extraTrailerUrl = extraTrailerUrlState,
            )()
        }
        // Back button FUORI da CompositionLocalProvider.
        NetflixBackButton(
            onClick = onBackPressed,
            modifier = with(boxScope) { Modifier.align(Alignment.TopStart) }
                .padding(start = 24.dp, top = 24.dp).focusRequester(backFR),
            playFocusRequester = playFR,
        )
    }
}
