package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveChannelDto

/**
 * Click action of a TV channel card: forwards the channel to the click handler.
 */
private class TvChannelClickAction(
    private val onChannelClick: (LiveChannelDto) -> Unit,
    private val channel: LiveChannelDto
) : () -> Unit {
    /**
     * The channel is fixed at construction; every call passes that same channel.
     */
    override fun invoke() = onChannelClick(channel)
}
