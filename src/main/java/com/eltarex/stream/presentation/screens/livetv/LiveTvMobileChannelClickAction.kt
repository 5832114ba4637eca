package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveChannelDto

/** Click action of a channel in the mobile layout. */
internal class LiveTvMobileChannelClickAction(
    private val onChannelClick: (LiveChannelDto) -> Unit,
    private val channel: LiveChannelDto,
) : () -> Unit {
    /**
     * Each call passes the channel captured when this action was built.
     */
    override fun invoke() {
        onChannelClick(channel)
    }
}
