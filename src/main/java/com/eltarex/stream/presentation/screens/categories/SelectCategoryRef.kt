/*
 * Each call forwards the given category id to the view model's selectCategory.
 */
package com.eltarex.stream.presentation.screens.categories

private class SelectCategoryRef(
    private val viewModel: CategoriesScreenViewModel,
) : (String) -> Unit {
    override fun invoke(id: String) = viewModel.selectCategory(id)
}
