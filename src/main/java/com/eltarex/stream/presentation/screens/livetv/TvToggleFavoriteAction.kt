package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveChannelDto

/**
 * Favorite toggle of a TV channel card: forwards the channel to the toggle handler.
 */
private class TvToggleFavoriteAction(
    private val onToggleFavorite: (LiveChannelDto) -> Unit,
    private val channel: LiveChannelDto
) : () -> Unit {
    /**
     * Toggles the channel given at construction, never another one.
     */
    override fun invoke() = onToggleFavorite(channel)
}
