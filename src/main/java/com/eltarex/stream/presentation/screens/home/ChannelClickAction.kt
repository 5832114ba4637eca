package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.api.dto.LiveChannelDto

/** Callback de clique no card de canal. */
internal class ChannelClickAction(
    private val onChannelClick: (LiveChannelDto) -> Unit,
    private val channel: LiveChannelDto,
) : () -> Unit {
    /**
     * Binds one channel so the card receives a click callback with no parameters.
     */
    override fun invoke() {
        onChannelClick(channel)
    }
}
