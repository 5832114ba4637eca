/*
 * Builds one channel row for a lazy list. It reads the channel at an index and marks it current by
 * stream id. Only the row at focusIdx gets the focus requester. On click it resolves the URL in
 * the given scope before zapping.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.eltarex.stream.data.api.dto.DaznChannelDto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChannelItemContent(
    private val items: List<DaznChannelDto>,
    private val currentStreamId: Long?,
    private val focusIdx: Int,
    private val targetFocus: FocusRequester,
    private val coroutineScope: CoroutineScope,
    private val viewModel: DaznZapperViewModel,
    private val onZap: (streamId: Long, url: String, name: String?) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, idx: Int) {
        val channel = items[idx]
        DaznChannelRow(
            channel = channel,
            number = channel.number ?: (idx + 1),
            isCurrent = currentStreamId != null && channel.streamId == currentStreamId,
            modifier = if (idx == focusIdx) Modifier.focusRequester(targetFocus) else Modifier,
            onClick = {
                coroutineScope.launch {
                    val url = viewModel.resolveUrl(channel.streamId)
                    // A null or blank URL ends the click without zapping.
                    if (!url.isNullOrBlank()) {
                        onZap(channel.streamId, url, channel.name)
                    }
                }
            },
        )
    }
}
