/*
 * Adapts a per-entry content-type function into an index-based one by looking up items.
 */
package com.eltarex.stream.presentation.common

internal class AppSideRailItemsContentType(
    private val contentType: (RailEntry) -> Any?,
    private val items: List<RailEntry>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index))
    }
}
