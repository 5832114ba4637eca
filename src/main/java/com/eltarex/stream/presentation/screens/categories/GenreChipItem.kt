/*
 * Renders one genre as a pill-shaped clickable chip in a lazy list. invoke looks up the category
 * at index and compares its id with selectedId. That comparison picks the container color, content
 * color and font weight. Both the Surface click and the tvTouchClick modifier report the same id
 * through onGenreSelected.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.MovieCategory
import com.eltarex.stream.presentation.common.tvTouchClick

internal class GenreChipItem(
    private val items: List<MovieCategory>,
    private val selectedId: String,
    private val onGenreSelected: (String) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the lookup throws.
        val category = items[index]
        // Selection is by id equality, so any categories sharing selectedId all render as
        // selected.
        val selected = category.id == selectedId
        val onClick = { onGenreSelected(category.id) }
        val onTouchClick = { onGenreSelected(category.id) }
        // The touch handler is attached through the modifier, separately from the Surface onClick,
        // and both forward the same id.
        val modifier = Modifier.tvTouchClick(onTouchClick)
        // RoundedCornerShape(50) rounds by 50 percent of the smaller side, so each chip is fully
        // rounded at both ends.
        val shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50))
        // A selected chip stays BrandRed whether focused or not, while an unselected chip
        // brightens from 8% to 18% white when it gains focus.
        val containerColor = if (selected) BrandRed else Color.White.copy(alpha = 0.08f)
        val focusedContainerColor = if (selected) BrandRed else Color.White.copy(alpha = 0.18f)
        val colors = ClickableSurfaceDefaults.colors(
            containerColor = containerColor,
            contentColor = if (selected) Color.White else TextMid,
            focusedContainerColor = focusedContainerColor,
            focusedContentColor = Color.White
        )
        Surface(
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            colors = colors,
            content = {
                Text(
                    text = category.name,
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                    fontSize = 13.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                    maxLines = 1
                )
            }
        )
    }
}
