package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.entities.Movie

/** `key` function for the lazy row: maps an index to `key(index, items[index])`. */
class IndexedItemKey(
    private val key: (Int, Movie) -> Any,
    private val items: List<Movie>,
) : (Int) -> Any {
    /**
     * index must be within items, otherwise items[index] throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
