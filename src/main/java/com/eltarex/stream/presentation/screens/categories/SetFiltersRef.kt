/*
 * Each call passes the given BrowseFilters value straight to the view model's setFilters.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.repositories.BrowseFilters

private class SetFiltersRef(
    private val viewModel: CategoriesScreenViewModel,
) : (BrowseFilters) -> Unit {
    override fun invoke(filters: BrowseFilters) = viewModel.setFilters(filters)
}
