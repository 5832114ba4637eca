/*
 * Wraps a per-track content-type function so the list can ask for it by index; items[index] must
 * exist.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.presentation.screens.videoPlayer.TextTrackInfo

internal class EmbeddedItemContentType(
    private val contentType: (TextTrackInfo) -> Any?,
    private val items: List<TextTrackInfo>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
