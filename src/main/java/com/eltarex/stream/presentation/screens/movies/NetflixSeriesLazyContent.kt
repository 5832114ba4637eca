/*
 * Builds the scrolling detail page for a series as one LazyColumn. The hero item comes first.
 * Non-compact layouts then get a single episodes panel, while compact layouts get a seasons
 * selector, an optional story toggle and one row per episode. Next come metadata sections that
 * appear only when the movie details hold data for them, and the list always ends with the meta
 * and tech-info items. The class only decides which items to emit and in what order. Every value
 * comes from the constructor, and the same mutable state objects are handed to several child
 * builders, so a write through one of them is seen by the others and by the caller.
 */
package com.eltarex.stream.presentation.screens.movies

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.StoryState
import com.eltarex.stream.presentation.utils.tvLazyColumnUpGuard
import kotlinx.coroutines.CoroutineScope

/**
 * [LazyColumn] content of the series layout: hero header, seasons/episodes,
 * and the metadata sections below them.
 */
internal class NetflixSeriesLazyContent(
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
    private val movieDetails: MovieDetails,
    private val signatureColor: Color?,
    private val isFavourite: Boolean,
    private val scope: CoroutineScope,
    private val focusManager: FocusManager,
    private val detailCompact: Boolean,
    private val panelListState: LazyListState,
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
    private val boxScope: BoxWithConstraintsScope,
    private val episodeProgresses: Map<Int, Float>,
    private val onSeasonSelected: (Long) -> Unit,
    private val hasLangSwitch: Boolean,
    private val langs: List<String>,
    private val currentLang: String,
    private val langPrefs: SharedPreferences,
    private val langPrefKey: String,
    private val userPickedVSeason: MutableState<Boolean>,
    private val upToHero: () -> Unit,
    private val showStory: Boolean,
    private val story: StoryState?,
    private val storyActive: Boolean,
    private val storyOnly: MutableState<Boolean>,
    private val toggleStory: () -> Unit,
    private val rangeIdx: MutableIntState,
    private val epRanges: List<IntRange>,
    private val userPickedRange: MutableState<Boolean>,
    private val headerHasRows: Boolean,
    private val onRelatedMovieClick: (Movie) -> Unit,
    private val onActorClick: (String) -> Unit,
    private val playFR: FocusRequester,
    private val backFR: FocusRequester,
    private val resumeEpFR: FocusRequester,
    private val showTrailer: MutableState<Boolean>,
    private val epBlock: Int,
    private val suppressAutoScrollOnSeasonChange: MutableState<Boolean>,
    private val episodeMenuIdx: MutableState<Int?>,
    private val episodesHeaderFR: FocusRequester,
    private val extraTrailerUrl: MutableState<String?>
) {
    // Emits the items in a fixed order on each recomposition, using the values the instance was
    // built with, so the caller must build a new instance for changed inputs. Each child builder
    // is constructed with its inputs and then invoked with the item's LazyItemScope.
    @Composable
    public operator fun invoke() {
        // The guard predicate holds only while item 0 is the first visible item and is scrolled
        // under 80 pixels into it. An offset of 100 or a first visible index of 1 makes it false.
        // The lambda is remembered per lazyState so the modifier keeps one function instance
        // across recompositions. The 120 dp bottom padding leaves room below the last item, and
        // spacedBy(0.dp) leaves all spacing to the items themselves.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .tvLazyColumnUpGuard(
                    remember(lazyState) {
                        { lazyState.firstVisibleItemIndex == 0 && lazyState.firstVisibleItemScrollOffset < 80 }
                    }
                ),
            state = lazyState,
            contentPadding = PaddingValues(bottom = 120.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            // ── Hero header ───────────────────────────────────────────────────
            item(key = heroItemKey) {
                // Keyed by the caller-supplied heroItemKey rather than a fixed string. Being
                // first, it is always index 0, which the up-guard check depends on. The hero gets
                // both the outer lazyState and panelListState, together with episodesTopGapPx, so
                // it can work with both lists.
                NetflixHeroItem(
                    visibleSeasons = visibleSeasons,
                    currentEpisodes = currentEpisodes,
                    seasonStarted = seasonStarted,
                    resumeEpIdx = resumeEpIdx,
                    movieDetails = movieDetails,
                    signatureColor = signatureColor,
                    isFavourite = isFavourite,
                    playFR = playFR,
                    backFR = backFR,
                    scope = scope,
                    lazyState = lazyState,
                    focusManager = focusManager,
                    detailCompact = detailCompact,
                    panelListState = panelListState,
                    vSeasons = vSeasons,
                    vSeasonIdx = vSeasonIdx,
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
                    allSeasons = allSeasons,
                    seasonNumber = seasonNumber,
                    currentVodId = currentVodId,
                    resumeEpFR = resumeEpFR,
                    showTrailer = showTrailer
                )(this)
            }

            // ── Episodes panel (non-compact layout) ───────────────────────────
            if (!detailCompact && (allSeasons.size > 1 || !currentEpisodes.isEmpty())) {
                // Only the non-compact layout uses this single panel item. The compact layout
                // shows the same episodes as separate rows further down, so the two are never
                // emitted together. One season with no episodes gets no panel.
                item(key = "episodes_panel") {
                    // Shares panelListState, resumeEpFR and vSeasonIdx with the hero. Both items
                    // therefore read and move the same inner list and season index. For example,
                    // two seasons with no current episodes still get the panel, while one season
                    // with three episodes also gets it.
                    NetflixSeriesItemContent(
                        boxScope = boxScope,
                        currentEpisodes = currentEpisodes,
                        episodeProgresses = episodeProgresses,
                        panelListState = panelListState,
                        resumeEpIdx = resumeEpIdx,
                        resumeEpFR = resumeEpFR,
                        visibleSeasons = visibleSeasons,
                        currentVodId = currentVodId,
                        onSeasonSelected = onSeasonSelected,
                        hasLangSwitch = hasLangSwitch,
                        langs = langs,
                        currentLang = currentLang,
                        langPrefs = langPrefs,
                        langPrefKey = langPrefKey,
                        allSeasons = allSeasons,
                        epBlock = epBlock,
                        vSeasons = vSeasons,
                        userPickedVSeason = userPickedVSeason,
                        vSeasonIdx = vSeasonIdx,
                        onEpisodeSelected = onEpisodeSelected,
                        upToHero = upToHero,
                        showStory = showStory,
                        story = story,
                        storyActive = storyActive,
                        toggleStory = toggleStory,
                        suppressAutoScrollOnSeasonChange = suppressAutoScrollOnSeasonChange,
                        episodeMenuIdx = episodeMenuIdx,
                        storyOnly = storyOnly
                    )(this)
                }
            }

            // ── Compact seasons selector ──────────────────────────────────────
            if (detailCompact && (allSeasons.size > 1 || !currentEpisodes.isEmpty())) {
                // Uses the same season/episode condition as the panel, but for the compact branch.
                // Unlike the panel, this item gets the episode ranges (epRanges, rangeIdx,
                // userPickedRange) plus the outer lazyState and scope. It also gets
                // episodesHeaderFR, which no other item here receives.
                item(key = "seasons") {
                    // suppressAutoScrollOnSeasonChange is the same state object the panel
                    // receives, so either layout sees the flag set by the other path.
                    NetflixSeasonItemContent(
                        hasLangSwitch = hasLangSwitch,
                        langs = langs,
                        vSeasons = vSeasons,
                        visibleSeasons = visibleSeasons,
                        currentVodId = currentVodId,
                        onSeasonSelected = onSeasonSelected,
                        upToHero = upToHero,
                        scope = scope,
                        lazyState = lazyState,
                        episodesTopGapPx = episodesTopGapPx,
                        currentLang = currentLang,
                        langPrefs = langPrefs,
                        langPrefKey = langPrefKey,
                        allSeasons = allSeasons,
                        epRanges = epRanges,
                        userPickedRange = userPickedRange,
                        rangeIdx = rangeIdx,
                        episodesHeaderFR = episodesHeaderFR,
                        suppressAutoScrollOnSeasonChange = suppressAutoScrollOnSeasonChange
                    )(this)
                }
            }

            // ── Compact story toggle ──────────────────────────────────────────
            if (detailCompact && showStory) {
                // Emitted only in the compact layout and only when showStory is set. In the
                // non-compact layout, the story controls go through the panel's own parameters
                // instead.
                item(key = "story_toggle") {
                    // Receives storyOnly as shared state, the same object the panel gets, so the
                    // choice survives a switch between layouts.
                    StoryToggleItem(story, currentEpisodes, toggleStory, storyOnly).invoke(this)
                }
            }

            // With the story active, keep only episodes of story level 2 or more;
            // fall back to all shown episodes when none qualify.
            val filteredEpisodes = if (storyActive) {
                // Requires story to be non-null whenever storyActive is true, or the !! throws.
                // For example, entries [0, 1, 2] with levels 1, 3, 2 become [1, 2]. If every level
                // is below 2, all three are kept.
                shownEpisodes.filter { story!!.level(it) >= 2 }.ifEmpty { shownEpisodes }
            } else {
                // Without an active story the list is used as is, so filteredEpisodes and
                // shownEpisodes are the same list.
                shownEpisodes
            }

            // ── Compact episode items ─────────────────────────────────────────
            if (detailCompact) {
                // Keys come from the entry value, not the row position. A row therefore keeps its
                // own state when filtering removes rows above it. Entries must be distinct,
                // because LazyColumn rejects duplicate keys. Each row gets its index into the
                // filtered list together with the unfiltered shownEpisodes.
                items(
                    count = filteredEpisodes.size,
                    key = { index -> "ep_${filteredEpisodes[index]}" }
                ) { idx ->
                    EpisodeItems(
                        phoneEps = filteredEpisodes,
                        currentEpisodes = currentEpisodes,
                        storyActive = storyActive,
                        shownEpisodes = shownEpisodes,
                        showStory = showStory,
                        story = story,
                        episodeProgresses = episodeProgresses,
                        resumeEpIdx = resumeEpIdx,
                        resumeEpFR = resumeEpFR,
                        headerHasRows = headerHasRows,
                        upToHero = upToHero,
                        onEpisodeSelected = onEpisodeSelected,
                        vSeasons = vSeasons,
                        episodeMenuIdx = episodeMenuIdx,
                    ).invoke(this, idx)
                }
            }

            // ── Missing seasons ───────────────────────────────────────────────
            if (movieDetails.tmdbId > 0L) {
                // Emitted only for a tmdbId above zero; zero or a negative id skips it.
                item(key = "missing_seasons") {
                    // Shares onRelatedMovieClick with the recommendations section, so a pick in
                    // either one reaches the same caller handler.
                    RelatedMovieItem(movieDetails, onRelatedMovieClick).invoke(this)
                }
            }

            // ── Cast & Crew ───────────────────────────────────────────────────
            if (!movieDetails.castAndCrew.isEmpty()) {
                // Each of the following optional sections is emitted only when its list in
                // movieDetails is non-empty, and they keep this fixed order.
                item(key = "cast_section") {
                    // Actor clicks pass a String to the caller through onActorClick.
                    CastItem(movieDetails, onActorClick).invoke(this)
                }
            }

            // ── Extra videos / trailers ───────────────────────────────────────
            if (!movieDetails.tmdbVideos.isEmpty()) {
                item(key = "extra_videos") {
                    // Gets extraTrailerUrl as shared state rather than a plain value, so the URL
                    // lives with the caller and outlasts this item leaving the composition.
                    TrailerItem(movieDetails, extraTrailerUrl).invoke(this)
                }
            }

            // ── Reviews ───────────────────────────────────────────────────────
            if (!movieDetails.tmdbReviews.isEmpty()) {
                item(key = "reviews") {
                    // Takes only movieDetails and no callbacks or shared state.
                    ReviewsItem(movieDetails)(this)
                }
            }

            // ── Related / recommendations ─────────────────────────────────────
            if (!movieDetails.tmdbRecommendations.isEmpty()) {
                item(key = "related") {
                    // Emitted after reviews and before the always-present sections.
                    RecommendationsItem(movieDetails, onRelatedMovieClick)(this)
                }
            }

            // Emitted unconditionally, even when every optional section above was skipped.
            item(key = "meta") {
                MetaSectionItem(movieDetails)(this)
            }

            // Always the last item, so the list's 120 dp bottom padding sits below it.
            item(key = "tech_info") {
                InfoSectionItem(movieDetails)(this)
            }
        }
    }
}
