package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.entities.Movie

/** `contentType` function for the lazy row; every item has a null content type. */
class IndexedItemContentType(
    private val items: List<Movie>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here, as in IndexedItemKey.
        items[index]
        return null
    }
}
