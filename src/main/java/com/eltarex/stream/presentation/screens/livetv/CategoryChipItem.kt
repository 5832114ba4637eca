/*
 * Draws one pill-shaped category chip for a lazy row from the category at the given index. The
 * chip counts as selected when that category's id equals selectedId. A D-pad click through the
 * Surface onClick and a touch through tvTouchClick both call onCategorySelected with the same
 * category. A selected chip keeps the red container whether or not it has focus, while an
 * unselected one goes from 8% to 18% white when focused.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.Glass.NetflixRed

/**
 * Category chip with focusable Surface (TV), also clickable by touch through tvTouchClick.
 */
class CategoryChipItem(
    private val items: List<LiveCategoryDto>,
    private val selectedId: String,
    private val onCategorySelected: (LiveCategoryDto) -> Unit,
) {
    /**
     * The scope argument is not read. The index i must lie within items, or the list lookup
     * throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val cat = items[i]
        // Selection is decided by comparing string ids, so every chip whose categoryId equals
        // selectedId is drawn as selected.
        val isSelected = cat.categoryId == selectedId

        androidx.tv.material3.Surface(
            onClick = { onCategorySelected(cat) },
            modifier = Modifier
                .tvTouchClick({ onCategorySelected(cat) }),
            shape = androidx.tv.material3.ClickableSurfaceDefaults.shape(
                shape = androidx.compose.foundation.shape.RoundedCornerShape(50),
            ),
            colors = androidx.tv.material3.ClickableSurfaceDefaults.colors(
                containerColor = if (isSelected) NetflixRed else Color.White.copy(alpha = 0.08f),
                contentColor = if (isSelected) Color.White else Color.White.copy(alpha = 0.7f),
                focusedContainerColor = if (isSelected) NetflixRed else Color.White.copy(alpha = 0.18f),
                focusedContentColor = Color.White,
            ),
        ) {
            // Bold weight marks the selected chip beside its color, and maxLines keeps each label
            // on one line.
            androidx.tv.material3.Text(
                text = cat.categoryName,
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                fontSize = 13.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                maxLines = 1,
            )
        }
    }
}
