/*
 * Adapts an item-based contentType lambda to an index-based one by looking up items[index] first.
 */
package com.eltarex.stream.presentation.screens.categories

private class GenreChipsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
