package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.entities.Movie

/** Maps an item index to its key using the given key function. */
class ContinueWatchingItemKey(
    private val key: (index: Int, item: Movie) -> Any,
    private val items: List<Movie>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index is outside items.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
