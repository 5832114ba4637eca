/*
 * Stateless key function that returns null for any item it gets.
 */
package com.eltarex.stream.presentation.screens.dashboard

object ItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
