/*
 * Renders the episodes panel of a series screen as a lazy list item by feeding EpisodesPanel the
 * current episodes, progress map, season, language and virtual-season data, plus wrapped
 * callbacks. Season changes set suppressAutoScrollOnSeasonChange before the caller is told.
 * Language changes are persisted under langPrefKey and then routed through switchLang.
 * Virtual-season picks mark userPickedVSeason before vSeasonIdx moves. The panel reports episode
 * positions within currentEpisodes, which are turned into each episode's own index. The
 * MutableState holders for the menu, the story-only mode and the flags are shared with the caller,
 * which owns them.
 */
package com.eltarex.stream.presentation.screens.movies

import android.content.SharedPreferences
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.presentation.common.StoryState

/**
 * List item content showing the episodes panel of the series layout.
 */
internal class NetflixSeriesItemContent(
    private val boxScope: BoxWithConstraintsScope,
    private val currentEpisodes: List<EpisodeStream>,
    private val episodeProgresses: Map<Int, Float>,
    private val panelListState: LazyListState,
    private val resumeEpIdx: Int,
    private val resumeEpFR: FocusRequester,
    private val visibleSeasons: List<SeriesSeasonDto>,
    private val currentVodId: Long,
    private val onSeasonSelected: (vodId: Long) -> Unit,
    private val hasLangSwitch: Boolean,
    private val langs: List<String>,
    private val currentLang: String,
    private val langPrefs: SharedPreferences,
    private val langPrefKey: String,
    private val allSeasons: List<SeriesSeasonDto>,
    private val epBlock: Int,
    private val vSeasons: List<IntRange>,
    private val userPickedVSeason: MutableState<Boolean>,
    private val vSeasonIdx: MutableIntState,
    private val onEpisodeSelected: (episodeIndex: Int) -> Unit,
    private val upToHero: () -> Unit,
    private val showStory: Boolean,
    private val story: StoryState?,
    private val storyActive: Boolean,
    private val toggleStory: () -> Unit,
    private val suppressAutoScrollOnSeasonChange: MutableState<Boolean>,
    private val episodeMenuIdx: MutableState<Int?>,
    private val storyOnly: MutableState<Boolean>,
) {
    /**
     * Invoked from a lazy list item, it builds the panel with callbacks held in remember, so they
     * keep their identity across recompositions. The menu opener has no keys at all, because it
     * only writes to the episodeMenuIdx holder captured at construction.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The height comes from the BoxWithConstraintsScope captured at construction, so it is the
        // enclosing box's constraint rather than anything measured by this list item.
        val maxHeight = with(boxScope) { maxHeight }
                // The story is passed only when showStory is true and is null otherwise. storyOnly
                // is read as a plain value during composition, so changing it recomposes this
                // item.
                EpisodesPanel(
                    maxHeight = maxHeight,
                    currentEpisodes = currentEpisodes,
                    episodeProgresses = episodeProgresses,
                    listState = panelListState,
                    resumeEpIdx = resumeEpIdx,
                    resumeEpFR = resumeEpFR,
                    visibleSeasons = visibleSeasons,
                    currentVodId = currentVodId,
                    onSeasonSelected = remember(onSeasonSelected) {
                        { vodId ->
                            // Cambio di stagione esplicito: sopprime lo scroll automatico.
                            suppressAutoScrollOnSeasonChange.value = true
                            // Only the panel receives this wrapped lambda. switchLang below gets
                            // the raw callback together with the suppression state instead.
                            onSeasonSelected(vodId)
                        }
                    },
                    langs = if (hasLangSwitch) langs else emptyList(),
                    currentLang = currentLang,
                    onLangSelected = remember(langPrefs, langPrefKey, allSeasons, currentVodId, onSeasonSelected) {
                        { lang ->
                            langPrefs.edit().putString(langPrefKey, lang).apply()
                            // The language is stored first with apply(). The call then uses
                            // allSeasons rather than visibleSeasons, and its remember is keyed on
                            // every captured input except the shared state holders, whose identity
                            // stays the same anyway.
                            switchLang(
                                allSeasons,
                                currentVodId,
                                onSeasonSelected,
                                suppressAutoScrollOnSeasonChange,
                                lang,
                                true,
                            )
                        }
                    },
                    epBlock = epBlock,
                    vSeasons = vSeasons,
                    vSeasonIdx = vSeasonIdx.intValue,
                    onVSeasonSelected = remember(userPickedVSeason, vSeasonIdx) {
                        { idx ->
                            userPickedVSeason.value = true
                            // userPickedVSeason is raised before vSeasonIdx changes, so anything
                            // observing the index sees the change as a user choice. The panel
                            // receives vSeasonIdx as a plain int read at composition.
                            vSeasonIdx.intValue = idx
                        }
                    },
                    onEpisodeSelected = remember(onEpisodeSelected, currentEpisodes) {
                        {
                                // The panel's position is mapped to the episode's stored index.
                                // For example, position 0 holding an episode whose index is 12
                                // calls onEpisodeSelected(12). The position must lie within
                                // currentEpisodes, and keying on that list rebuilds the lambda
                                // when the list changes.
                                episodeIndex -> onEpisodeSelected(currentEpisodes[episodeIndex].index)
                        }
                    },
                    openMenuIdx = remember { { idx -> episodeMenuIdx.value = idx } },
                    upToHero = upToHero,
                    story = if (showStory) story else null,
                    storyActive = storyActive,
                    storyOnly = storyOnly.value,
                    toggleStory = toggleStory,
                )
    }
}
