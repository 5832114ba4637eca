/*
 * Wraps a per-track key function so the list can ask for it by an index into items.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.presentation.screens.videoPlayer.TextTrackInfo

internal class EmbeddedItemKey(
    private val key: (TextTrackInfo) -> Any,
    private val items: List<TextTrackInfo>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
