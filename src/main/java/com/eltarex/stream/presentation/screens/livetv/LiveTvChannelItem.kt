/*
 * Renders the grid cell at a given index by reading that channel from items and handing it to
 * ChannelCard with its own click and favorite callbacks, and whether its streamId is a favorite.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.eltarex.stream.data.api.dto.LiveChannelDto

internal class LiveTvChannelItem(
    private val items: List<LiveChannelDto>,
    private val onChannelClick: (LiveChannelDto) -> Unit,
    private val onToggleFavorite: (LiveChannelDto) -> Unit,
    private val favIds: Set<Long>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val channel = items[index]
        // Keyed on the callback and the channel, so the same lambda object is handed down until
        // either one changes.
        val onClick = remember(onChannelClick, channel) { { onChannelClick(channel) } }
        val onFavoriteClick = remember(onToggleFavorite, channel) { { onToggleFavorite(channel) } }
        ChannelCard(
            channel = channel,
            onClick = onClick,
            onToggleFavorite = onFavoriteClick,
            isFavorite = favIds.contains(channel.streamId),
        )
    }
}
