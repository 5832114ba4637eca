/*
 * Builds an index-based key function by passing both the index and items[index] to the
 * two-argument key.
 */
package com.eltarex.stream.presentation.screens.categories

private class GenreTabsKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
