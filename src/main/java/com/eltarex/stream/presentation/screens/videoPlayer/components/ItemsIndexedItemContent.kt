/*
 * Draws the category chip for one list index, highlighted when its categoryId equals the value
 * read from selectedCatIdDelegate; clicks go to a LiveEpgCategorySelector built from the view
 * model and that category.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.eltarex.stream.data.api.dto.LiveCategoryDto

internal class ItemsIndexedItemContent(
    private val items: List<Any>,
    private val viewModel: LiveZapperViewModel,
    private val selectedCatIdDelegate: State<String?>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Any item that is not a LiveCategoryDto makes this cast throw.
        val cat = items[index] as LiveCategoryDto
        CategoryChip(
            name = cat.categoryName,
            isSelected = cat.categoryId == selectedCatIdDelegate.value,
            onClick = LiveEpgCategorySelector(viewModel, cat),
        )
    }
}
