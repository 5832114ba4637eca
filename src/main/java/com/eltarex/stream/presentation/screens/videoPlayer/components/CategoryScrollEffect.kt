/*
 * Scrolls the category list toward the selected category while leaving two entries visible above
 * it.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import com.eltarex.stream.data.api.dto.LiveCategoryDto

internal class CategoryScrollEffect(
    private val cats: List<LiveCategoryDto>,
    private val selectedCatId: State<String?>,
    private val catState: LazyListState,
) {
    suspend fun scrollToSelectedCategory() {
        val idx = cats.indexOfFirst { it.categoryId == selectedCatId.value }
        // Scrolls only when the match is at index 3 or later: idx 5 scrolls to item 3, while a
        // miss (-1) or an index of 0–2 leaves the list alone. Failures are swallowed.
        if (idx > 2) runCatching { catState.scrollToItem(idx - 2) }
    }
}
