/*
 * A key function that ignores its argument and always returns null.
 */
package com.eltarex.stream.presentation.screens.search

private object SearchTypeChipsNullKey : (Any?) -> Nothing? {
    override fun invoke(index: Any?) = null
}
