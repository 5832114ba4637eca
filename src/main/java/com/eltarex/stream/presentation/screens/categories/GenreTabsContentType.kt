/*
 * An index-based content type that reads items[index] and returns null, so all tabs share one
 * type.
 */
package com.eltarex.stream.presentation.screens.categories

private class GenreTabsContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The value is discarded, but an out-of-range index still throws.
        items[index]
        return null
    }
}
