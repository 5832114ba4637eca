/*
 * Turns a per-entry key function into an index-based one over items.
 */
package com.eltarex.stream.presentation.common

internal class AppSideRailItemsKey(
    private val key: (RailEntry) -> Any,
    private val items: List<RailEntry>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items.get(index))
    }
}
