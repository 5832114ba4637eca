/*
 * A content-type function that ignores its argument and always returns null, so every item it
 * serves shares one type.
 */
package com.eltarex.stream.presentation.screens.categories

private object GenreChipsNullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
