/*
 * Looks up the item at the index, which throws when the index is out of range, then always returns
 * null as the content type.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.Movie

private class ItemsIndexedContentType(
    private val items: List<Movie>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
