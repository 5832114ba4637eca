/*
 * Captures one category and, on each invoke, passes its categoryId to the view model's
 * selectCategory.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.LiveCategoryDto

/** Sélectionne la catégorie donnée dans le [LiveZapperViewModel]. */
internal class LiveEpgCategorySelector(
    private val viewModel: LiveZapperViewModel,
    private val category: LiveCategoryDto,
) : () -> Unit {
    override fun invoke() {
        viewModel.selectCategory(category.categoryId)
    }
}
