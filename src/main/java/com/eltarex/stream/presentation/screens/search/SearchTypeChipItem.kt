/*
 * Draws one filter chip for a lazy list row. It reads a Pair of filter and count from items at the
 * given index and marks the chip active when that filter equals selected. Clicking calls onSelect
 * with the chip's filter through SearchTypeChipSelectAction. The scope parameter is not used.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.tvTouchClick

internal class SearchTypeChipItem(
    private val items: List<Any?>,
    private val selected: SearchTypeFilter,
    private val onSelect: (SearchTypeFilter) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // This is a precondition: index must be within items, and that element must be a Pair of
        // SearchTypeFilter and Int, or the cast or a later read fails.
        val pair = items[index] as Pair<SearchTypeFilter, Int>
        val tab = pair.first
        val count = pair.second
        // An active chip gets the solid background, white text and bold weight. Other chips get a
        // faint white background, 72% white text and medium weight.
        val isActive = tab == selected
        val chipBg =
            if (isActive) {
                Color(0xFFE50914)
            } else {
                Color.White.copy(alpha = 0.08f)
            }
        // The action is recreated only when onSelect or tab changes, so tvTouchClick keeps a
        // stable handler.
        val onChipClick = remember(onSelect, tab) { SearchTypeChipSelectAction(onSelect, tab) }
        Box(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(chipBg)
                    .tvTouchClick(onClick = onChipClick)
                    .padding(horizontal = 14.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = "${tab.label} · $count",
                color = if (isActive) Color.White else Color.White.copy(alpha = 0.72f),
                fontSize = 12.sp,
                fontWeight = if (isActive) FontWeight.Bold else FontWeight.Medium,
            )
        }
    }
}
