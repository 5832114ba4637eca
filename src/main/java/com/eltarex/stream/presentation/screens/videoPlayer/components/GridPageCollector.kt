/*
 * Reacts to each emitted (enabled, channelId) pair. A usable pair runs these steps in order:
 * request the grid page, wait a bounded time for its gridPagesDone flag, scroll the list, snap the
 * Animatable to 0, then request focus.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.api.dto.LiveChannelDto
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * À l’ouverture de la grille, demande la page EPG autour de la chaîne en cours,
 * attend (au plus 4 s) qu’elle soit chargée, puis fait défiler la liste et donne le focus.
 */
internal class GridPageCollector(
    private val viewModel: LiveZapperViewModel,
    private val scope: CoroutineScope,
    private val scroll: Animatable<Float, AnimationVector1D>,
    private val channels: State<List<LiveChannelDto>>,
    private val currentStreamId: Long?,
    private val listState: LazyListState,
    private val targetFocus: FocusRequester,
) : FlowCollector<Pair<Boolean, String?>> {
    override suspend fun emit(value: Pair<Boolean, String?>) {
        val enabled = value.first
        val channelId = value.second
        // Emissions that are disabled or have no channel id do nothing.
        if (!enabled || channelId == null) return
        val list = channels.value
        // Falls back to index 0 when there is no current stream id or it is not in the list.
        val activeIndex = list.indexOfFirst {
            currentStreamId != null && it.streamId == currentStreamId
        }.takeIf { it >= 0 } ?: 0
        viewModel.ensureGridPage(channelId, activeIndex)
        val pageKey = viewModel.gridPageKey(channelId, activeIndex)
        // On timeout this yields null, and scrolling and focusing still proceed after 4 s.
        withTimeoutOrNull(4000L) {
            snapshotFlow { viewModel.gridPagesDone[pageKey] == true }.first { it }
        }
        // Keeps two rows above the active one, clamped at 0: index 1 scrolls to 0, index 10 to 8.
        runCatching { listState.scrollToItem(max(activeIndex - 2, 0)) }
        scroll.snapTo(0f)
        // Waits 80 ms after scrolling before asking for focus. A failing requestFocus is ignored.
        delay(80)
        runCatching { targetFocus.requestFocus() }
    }
}
