/*
 * Turns a per-pair key function into an index-based one; each index must lie within items.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

internal class AiItemKey(
    private val key: (Pair<String, String>) -> Any,
    private val items: List<Pair<String, String>>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
