/*
 * Turns a list index into a key from the index and its item.
 */
package com.eltarex.stream.presentation.screens.movies

class NetflixCastItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key.invoke(p1, items[p1])
    }
}
