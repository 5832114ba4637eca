package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.api.dto.SeriesSeasonDto

/**
 * Amène la cible du focus gauche (colonne des saisons/langues d'une série) à l'écran si elle
 * n'est pas visible, attend une frame, puis la focalise.
 * L'appelant doit passer le LazyListState de la colonne gauche.
 */
internal suspend fun focusLeftWhenVisible(
    leftListState: LazyListState,
    showVSeasons: Boolean,
    nStory: Int,
    nLangs: Int,
    vSeasonIdx: Int,
    showSeasons: Boolean,
    seasons: List<SeriesSeasonDto>,
    blocks: List<IntRange>,
    nSeasonRows: Int,
    langs: List<String>,
    currentLang: String,
    currentVodId: Long,
    curBlock: State<Int>,
    leftFR: FocusRequester,
) {
    val target = leftTargetIndex(
        showVSeasons, nStory, nLangs, vSeasonIdx, showSeasons, seasons, blocks,
        nSeasonRows, langs, currentLang, currentVodId, curBlock,
    )
    val visible = leftListState.layoutInfo.visibleItemsInfo
    if (visible.none { it.index == target }) {
        // Scrolls so the target sits two rows below the top, clamped at the first item.
        leftListState.scrollToItem((target - 2).coerceAtLeast(0))
        // Waits one frame so the scrolled-in item is laid out before focus is requested.
        withFrameNanos { }
    }
    // Any failure of requestFocus is swallowed, and focus stays where it was.
    runCatching { leftFR.requestFocus() }
}
