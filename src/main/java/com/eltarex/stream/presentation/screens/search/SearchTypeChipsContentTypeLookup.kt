/*
 * Returns a lazy list content type for an index by applying contentType to items[index]. An
 * out-of-range index throws.
 */
package com.eltarex.stream.presentation.screens.search

private class SearchTypeChipsContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
