/*
 * Renders the live channel card at a given lazy-list index. It reads the channel from the list and
 * supplies a click callback bound to that channel.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.eltarex.stream.data.api.dto.LiveChannelDto

class LiveChannelItemContent(
    private val items: List<LiveChannelDto>,
    private val onChannelClick: (LiveChannelDto) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val channel = items[index]
        // Keying on both the callback and the channel reuses the same click object across
        // recompositions until one of them changes.
        val onClick = remember(onChannelClick, channel) {
            ChannelClickAction(onChannelClick, channel)
        }
        LiveChannelHomeCard(
            channel = channel,
            onClick = onClick,
        )
    }
}
