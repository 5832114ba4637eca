package com.eltarex.stream.presentation.screens.movies

/**
 * An index outside items throws instead of returning null.
 */
private class IndexedItemContentType(
    private val items: List<Any>,
) : Function1<Int, Any?> {
    // Touches the item for the index check, but every item has the same (null) content type
    override operator fun invoke(index: Int): Any? = items[index]?.let { null }
}
