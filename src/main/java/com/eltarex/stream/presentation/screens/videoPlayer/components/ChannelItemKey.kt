/*
 * Adapts a key function taking index and channel into an index-only key lookup over the list.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.DaznChannelDto

class ChannelItemKey(
    private val key: (index: Int, DaznChannelDto) -> Any,
    private val items: List<DaznChannelDto>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
