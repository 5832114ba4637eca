/*
 * Turns an item-based content-type function into an index-based one through items[index].
 */
package com.eltarex.stream.presentation.screens.dashboard

class ItemContentTypeLambda(
    private val contentType: ((Any?) -> Any?)?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType!!.invoke(items[index])
}
