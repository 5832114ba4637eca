package com.eltarex.stream.presentation.screens.livetv

/** Maps a chip index to the key of that category. */
class CategoryKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * An index outside items throws, so items must match the chip list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
