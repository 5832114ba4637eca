/*
 * Each call forwards to the view model's loadNextPage with no arguments.
 */
package com.eltarex.stream.presentation.screens.categories

private class LoadNextPageRef(
    private val viewModel: CategoriesScreenViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.loadNextPage()
}
