/*
 * A function object that ignores its argument and always returns null.
 */
package com.eltarex.stream.presentation.screens.platforms

internal object NoItemKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
