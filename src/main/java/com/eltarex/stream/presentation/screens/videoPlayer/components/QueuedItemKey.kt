/*
 * Lets the list fetch a queued job's key by index; the index must be inside items.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleQueuedDto

internal class QueuedItemKey(
    private val key: (SubtitleQueuedDto) -> Any,
    private val items: List<SubtitleQueuedDto>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
