/*
 * Turns a grid index into a channel card: the item at that index is cast to a channel, and
 * remembered lambdas bind it to the click and favorite handlers.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.eltarex.stream.data.api.dto.LiveChannelDto

/**
 * Renders one channel card of the mobile grid, marking it when its stream id
 * is among the favorites.
 */
class MobileGridItemContent(
    private val items: List<Any?>,
    private val onChannelClick: (LiveChannelDto) -> Unit,
    private val onToggleFavorite: (LiveChannelDto) -> Unit,
    private val favIds: Set<Any?>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, idx: Int) {
        // Every item must be a LiveChannelDto; any other type, or an index outside items, throws.
        val channel = items[idx] as LiveChannelDto
        // Keyed on handler and channel, so a new lambda is made only when either changes.
        val onClick = remember(onChannelClick, channel) { { onChannelClick(channel) } }
        val onFav = remember(onToggleFavorite, channel) { { onToggleFavorite(channel) } }
        MobileChannelCard(
            channel = channel,
            onClick = onClick,
            onLongClick = onFav,
            isFavorite = channel.streamId in favIds
        )
    }
}
