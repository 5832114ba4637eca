package com.eltarex.stream.presentation.screens.livetv

/**
 * Resolves the content type of the category list item at a given index.
 */
class TvCategoryTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Same index rule as the key lookup: idx must lie within items.
     */
    override fun invoke(idx: Int): Any? = contentType(items[idx])
}
