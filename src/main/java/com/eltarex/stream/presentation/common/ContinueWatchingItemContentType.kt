package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.entities.Movie

/** Content type of a row item; always null. */
class ContinueWatchingItemContentType(
    private val items: List<Movie>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still fails for an out-of-range index, but all items share one null content
        // type.
        items[index]
        return null
    }
}
