package com.eltarex.stream.presentation.screens.livetv

/** Maps a chip index to the content type of that category. */
class CategoryContentTypeLookup(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * An index outside items throws, so items must match the chip list.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
