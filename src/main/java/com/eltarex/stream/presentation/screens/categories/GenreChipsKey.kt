/*
 * Turns an item-based key function into an index-based one by passing items[index] to key.
 */
package com.eltarex.stream.presentation.screens.categories

private class GenreChipsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
