/*
 * Renders one channel row of the live EPG grid inside a lazy list. The row reads the channel at
 * the given index and asks the view model to load its grid page for the selected category. It then
 * passes the channel's programmes, the current time and the shared horizontal scroll into GridRow.
 * The shared Animatable keeps the scroll offset in minutes, and dpPerMinPx turns that offset into
 * pixels.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import com.eltarex.stream.data.api.dto.LiveChannelDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LiveEpgGridRowContent(
    val items: List<Any?>,
    val viewModel: LiveZapperViewModel,
    val currentStreamId: Long?,
    val origin: Long,
    val channelCol: Dp,
    val rowH: Dp,
    val dpPerMin: Dp,
    val scroll: Animatable<Float, AnimationVector1D>,
    val dpPerMinPx: Float,
    val compact: Boolean,
    val focusIdx: Int,
    val targetFocus: FocusRequester,
    val visibleMin: Float,
    val maxScroll: Float,
    val coroutineScope: CoroutineScope,
    val onZap: (LiveChannelDto, String) -> Unit,
    val selectedCatIdState: State<String?>,
    val nowState: MutableLongState,
    val focusedState: MutableState<GridFocus?>,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws unless the item at this index is a LiveChannelDto.
        val ch = items[index] as LiveChannelDto
        val catId = selectedCatIdState.value
        // The effect is keyed on category and stream id, so the page request runs again when
        // either changes. No request is made while no category is selected.
        LaunchedEffect(catId, ch.streamId) { catId?.let { viewModel.ensureGridPage(it, index) } }
        // Readiness is looked up with the same category and index that ensureGridPage receives. A
        // missing entry or a null category counts as not ready.
        val pageDone = catId != null && viewModel.gridPagesDone[viewModel.gridPageKey(catId, index)] == true
        // The shown number is one-based: index 0 is shown as 1.
        val next = index + 1
        val programs = viewModel.gridEpg[ch.streamId]
        // A null current stream id leaves every row unhighlighted.
        val isCurrent = currentStreamId != null && ch.streamId == currentStreamId
        val now = nowState.value
        // The minute delta is added to the offset and clamped to 0..maxScroll. For example, an
        // offset of 100 plus a delta of 30 with maxScroll 120 snaps to 120.
        val onScroll: (Float) -> Unit = remember(ch, scroll, visibleMin, maxScroll, coroutineScope) { { deltaMin: Float -> coroutineScope.launch { scroll.snapTo((scroll.value + deltaMin).coerceIn(0f, maxScroll)) } } }
        val onFocus: () -> Unit = { focusedState.value = GridFocus(ch, null) }
        val onZapCh: () -> Unit = { zapChannel(viewModel, onZap, ch) }
        // scrollPx is a lambda, so GridRow reads the animated offset when it needs it. Only the
        // row at focusIdx receives the focus requester.
        GridRow(
            number = next,
            ch = ch,
            programs = programs,
            pageReady = pageDone,
            isCurrentChannel = isCurrent,
            origin = origin,
            now = now,
            channelCol = channelCol,
            rowH = rowH,
            dpPerMin = dpPerMin,
            scrollPx = { scroll.value * dpPerMinPx },
            compact = compact,
            focusRequester = if (index == focusIdx) targetFocus else null,
            onFocus = onFocus,
            onScroll = onScroll,
            onZap = onZapCh,
        )
    }
}
