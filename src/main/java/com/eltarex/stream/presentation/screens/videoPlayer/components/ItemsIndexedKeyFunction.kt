/*
 * Adapts a two-argument key lambda to index-only lookup by passing items[index] alongside the
 * index.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

internal class ItemsIndexedKeyFunction(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
