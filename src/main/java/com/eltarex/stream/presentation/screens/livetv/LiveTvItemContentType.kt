/*
 * Turns a per-channel content-type function into an index-based one by reading the channel at
 * items[index].
 */
package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveChannelDto

private class LiveTvItemContentType(
    private val contentType: (LiveChannelDto) -> Any?,
    private val items: List<LiveChannelDto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
