/*
 * Turns a sidebar list index into a category row: the item is cast to a category, compared by
 * category id with the Ready state's selection, and bound to the selection handler through a
 * remembered lambda.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.eltarex.stream.data.api.dto.LiveCategoryDto

/**
 * Renders one category row of the TV sidebar, highlighted when it is the
 * currently selected category.
 */
class TvCategoryItemContent(
    private val items: List<Any?>,
    private val state: LiveTvUiState.Ready,
    private val onCategorySelected: (LiveCategoryDto) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, idx: Int) {
        // Every item must be a LiveCategoryDto; any other type, or an out-of-range index, throws.
        val category = items[idx] as LiveCategoryDto
        val isSelected = state.selectedCategory?.categoryId == category.categoryId
        val onSelect = remember(onCategorySelected, category) {
            { onCategorySelected(category) }
        }
        CategoryItem(
            category = category,
            isSelected = isSelected,
            onSelect = onSelect
        )
    }
}
