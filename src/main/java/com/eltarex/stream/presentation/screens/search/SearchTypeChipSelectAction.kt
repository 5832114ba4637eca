package com.eltarex.stream.presentation.screens.search

/**
 * A no-argument callback that passes its fixed filter to onSelect each time it is invoked.
 */
internal class SearchTypeChipSelectAction(
    private val onSelect: (SearchTypeFilter) -> Unit,
    private val filter: SearchTypeFilter,
) : () -> Unit {
    override fun invoke() {
        onSelect(filter)
    }
}
