/*
 * Adapts a per-subtitle key function to lookup by index; an index outside items throws.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleAvailableDto

internal class ReadyItemKey(
    private val key: (SubtitleAvailableDto) -> Any,
    private val items: List<SubtitleAvailableDto>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
