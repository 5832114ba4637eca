package com.eltarex.stream.presentation.screens.livetv

/**
 * Resolves the key of the TV channel grid item at a given index.
 */
class TvChannelKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An idx outside items throws; the key depends only on the item.
     */
    override fun invoke(idx: Int): Any? = key(items[idx])
}
