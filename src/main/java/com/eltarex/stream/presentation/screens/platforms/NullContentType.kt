/*
 * A function object that maps any item, null included, to null.
 */
package com.eltarex.stream.presentation.screens.platforms

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
