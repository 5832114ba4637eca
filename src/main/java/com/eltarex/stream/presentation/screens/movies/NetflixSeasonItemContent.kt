/*
 * Renders the season-selector row of a series screen as an item in a lazy list, handing its data
 * to NetflixSeasonSelector and wrapping each callback. Before a season change reaches the caller,
 * the wrapper sets the shared suppressAutoScrollOnSeasonChange flag. A language change is saved to
 * SharedPreferences and then passed to switchLang. Picking a range marks userPickedRange before
 * rangeIdx is updated. The state holders are owned by the caller and shared with the episodes
 * panel item.
 */
package com.eltarex.stream.presentation.screens.movies

import android.content.SharedPreferences
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * List item content showing the season selector of the series layout.
 */
internal class NetflixSeasonItemContent(
    private val hasLangSwitch: Boolean,
    private val langs: List<String>,
    private val vSeasons: List<IntRange>,
    private val visibleSeasons: List<SeriesSeasonDto>,
    private val currentVodId: Long,
    private val onSeasonSelected: (vodId: Long) -> Unit,
    private val upToHero: () -> Unit,
    private val scope: CoroutineScope,
    private val lazyState: LazyListState,
    private val episodesTopGapPx: Float,
    private val currentLang: String,
    private val langPrefs: SharedPreferences,
    private val langPrefKey: String,
    private val allSeasons: List<SeriesSeasonDto>,
    private val epRanges: List<IntRange>,
    private val userPickedRange: MutableState<Boolean>,
    private val rangeIdx: MutableIntState,
    private val episodesHeaderFR: FocusRequester,
    private val suppressAutoScrollOnSeasonChange: MutableState<Boolean>,
) {
    /**
     * Calling the instance inside a lazy list item draws the selector. Each callback is held in
     * remember, so the selector gets the same lambda instances across recompositions until one of
     * that remember's keys changes.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // When hasLangSwitch is false, an empty language list is passed. Range labels follow the
        // size of vSeasons: three entries give "Stagione 1" to "Stagione 3", and no entries give
        // null.
        NetflixSeasonSelector(
                    visibleSeasons = visibleSeasons,
                    currentVodId = currentVodId,
                    onSeasonSelected = remember(onSeasonSelected) {
                        { vodId ->
                            suppressAutoScrollOnSeasonChange.value = true
                            // The flag is set before delegating, so any code reacting to the new
                            // vod id already sees the suppression turned on.
                            onSeasonSelected(vodId)
                        }
                    },
                    upToHero = upToHero,
                    onScrollToEpisodes = remember(scope, lazyState, episodesTopGapPx) {
                        { scope.launch { scrollToEpisodesHeader(lazyState, episodesTopGapPx) } }
                    },
                    langs = if (hasLangSwitch) langs else emptyList(),
                    currentLang = currentLang,
                    onLangSelected = remember(langPrefs, langPrefKey, allSeasons, currentVodId, onSeasonSelected) {
                        { lang ->
                            langPrefs.edit().putString(langPrefKey, lang).apply()
                            // The preference is written with apply() before switching, so the
                            // choice is stored asynchronously whatever switchLang does next.
                            // switchLang receives every season, not just the visible ones, along
                            // with the unwrapped onSeasonSelected and the suppression state.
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
                    epRanges = epRanges,
                    rangeLabels = if (vSeasons.isNotEmpty()) vSeasons.indices.map { "Stagione ${it + 1}" } else null,
                    rangeIdx = rangeIdx.intValue,
                    onRangeSelected = remember(userPickedRange, rangeIdx) {
                        { idx ->
                            userPickedRange.value = true
                            // The user-choice flag is set before the index, so code observing
                            // rangeIdx can already tell that this change came from an explicit
                            // pick.
                            rangeIdx.intValue = idx
                        }
                    },
                    episodesHeaderFR = episodesHeaderFR,
                )
    }
}
