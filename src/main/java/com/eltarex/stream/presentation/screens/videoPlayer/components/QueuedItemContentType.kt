/*
 * Lets the list fetch a queued job's content type by index, by reading items[index] and passing it
 * on.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleQueuedDto

internal class QueuedItemContentType(
    private val contentType: (SubtitleQueuedDto) -> Any?,
    private val items: List<SubtitleQueuedDto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
