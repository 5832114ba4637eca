package com.eltarex.stream.presentation.screens.profile

// Key provider for the indexed option list: applies the key lambda to the item at the given index.
private class HomeCustomizeItemKey(
    private val key: (Int, HomeSectionOption) -> Any,
    private val items: List<HomeSectionOption>,
) : (Int) -> Any {
    /**
     * Both the position and the item reach the key lambda. The index must lie within items.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
