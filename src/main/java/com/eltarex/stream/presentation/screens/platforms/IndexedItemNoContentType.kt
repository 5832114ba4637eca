/*
 * Gives every item a null content type, but still reads items[index], so an out-of-range index
 * throws.
 */
package com.eltarex.stream.presentation.screens.platforms

import com.eltarex.stream.data.entities.Movie

internal class IndexedItemNoContentType(private val items: List<Movie>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]; return null
    }
}
