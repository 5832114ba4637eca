/*
 * Adapts a key function of index and range to an index-only key lookup.
 */
package com.eltarex.stream.presentation.screens.movies

private class EpisodeRangeItemKey(
    private val key: (index: Int, item: IntRange) -> Any,
    private val items: List<IntRange>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
