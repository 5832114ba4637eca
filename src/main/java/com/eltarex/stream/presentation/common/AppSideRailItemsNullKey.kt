/*
 * Ignores its argument and returns null for every item passed in.
 */
package com.eltarex.stream.presentation.common

internal object AppSideRailItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
