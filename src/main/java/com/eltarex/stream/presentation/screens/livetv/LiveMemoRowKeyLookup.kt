package com.eltarex.stream.presentation.screens.livetv

/** Maps an item index of the memo row to the key of that item. */
class LiveMemoRowKeyLookup(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * An index outside items throws, so items must match the row's list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
