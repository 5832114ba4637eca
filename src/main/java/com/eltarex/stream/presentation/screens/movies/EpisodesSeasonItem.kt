/*
 * Renders one season chip in a lazy list, selected when its id equals currentVodId, with clicks on
 * the selected chip ignored. Its label joins the localized season number with an optional subtitle
 * warning and an optional story count. When leftTarget is "season", the selected chip carries
 * leftFR. Each focus gain stores in leftFocusedFirst whether this chip is the top entry of the
 * first kind.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.presentation.common.StoryState

/** Chip stagione: bloccata sulla corrente; label + suffisso SUB e "di storia"; click ignorato sulla corrente + focus-entry. */
@Composable
internal fun LazyItemScope.EpisodesSeasonItem(
    index: Int,
    seasons: List<SeriesSeasonDto>,
    currentVodId: Long,
    langs: List<String>,
    story: StoryState?,
    onSeasonSelected: (Long) -> Unit,
    leftTarget: String,
    leftFR: FocusRequester,
    firstKind: String,
    leftFocusedFirst: MutableState<Boolean>,
) {
    val s = seasons[index]
    val cur = s.id == currentVodId
    // The suffix appears only with no languages listed, this season "SUB_ITA" and another season
    // not; seasons ITA and SUB_ITA mark just the second, and all SUB_ITA mark none.
    val caution = if (langs.isEmpty() && s.audioLang == "SUB_ITA" && seasons.any { it.audioLang != "SUB_ITA" }) " · SUB ITA" else ""
    // A null story, a missing entry or a count of zero or less gives an empty suffix; a count of 3
    // gives " · 3 di storia".
    val storyHigh = story?.bySeason?.get(s.id)?.takeIf { it > 0 }?.let { " · $it di storia" } ?: ""
    val label = "${stringResource(R.string.movie_season_n_label, s.seasonNumber)}$caution$storyHigh"
    // Keyed on the whole season object, so a changed season instance rebuilds the lambda.
    val click = remember(cur, onSeasonSelected, s) { { if (!cur) onSeasonSelected(s.id) } }
    EpisodesRangeChip(
        label = label,
        selected = cur,
        onClick = click,
        modifier = Modifier
            .fillMaxWidth()
            .then(if (cur && leftTarget == "season") Modifier.focusRequester(leftFR) else Modifier)
            .onFocusChanged { st ->
                if (st.isFocused) {
                    // Only index 0 with firstKind "season" stores true.
                    leftFocusedFirst.value = firstKind == "season" && index == 0
                }
            },
    )
}
