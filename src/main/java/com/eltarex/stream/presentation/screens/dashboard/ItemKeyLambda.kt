/*
 * Looks up items[index] and applies key to it, giving an index-based key.
 */
package com.eltarex.stream.presentation.screens.dashboard

class ItemKeyLambda(
    private val key: ((Any?) -> Any)?,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key!!.invoke(items[index])
}
