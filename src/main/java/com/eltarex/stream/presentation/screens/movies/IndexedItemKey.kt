/*
 * Builds a list item key by calling key with the index and items[index].
 */
package com.eltarex.stream.presentation.screens.movies

private class IndexedItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key(index, items[index])
}
