/*
 * Shows a sort mode's label as 14sp text: BrandRed and bold when selected, TextHi and medium
 * weight otherwise.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Mode and selection are fixed at construction, so a change in selection needs a new instance.
 */
private class BrowseSortLabel(
    private val mode: BrowseSortMode,
    private val selected: Boolean,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = mode.label,
            color = if (selected) BrandRed else TextHi,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        )
    }
}
