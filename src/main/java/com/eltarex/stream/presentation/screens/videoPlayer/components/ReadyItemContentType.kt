/*
 * Adapts a per-subtitle content-type function to the index-based form the list asks for, via
 * items[index].
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleAvailableDto

internal class ReadyItemContentType(
    private val contentType: (SubtitleAvailableDto) -> Any?,
    private val items: List<SubtitleAvailableDto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
