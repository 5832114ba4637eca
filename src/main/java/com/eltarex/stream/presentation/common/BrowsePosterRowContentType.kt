package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.entities.Movie

// Content type provider for itemsIndexed; every item has no content type.
class BrowsePosterRowContentType(private val items: List<Movie>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read only so that an out-of-range index throws.
        items[index]
        return null
    }
}
