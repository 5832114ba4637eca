/*
 * Returns a lazy list key for an index by applying key to items[index].
 */
package com.eltarex.stream.presentation.screens.search

private class SearchTypeChipsKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key.invoke(items[index])
}
