/*
 * Draws the label of one side-rail entry inside an animated-visibility scope: a 13 dp spacer
 * followed by the entry's label on one ellipsized line, in the colour the caller supplies.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

internal class AppSideRailRailItemContent(
    private val entry: RailEntry,
    private val labelColor: Color
) {
    @Composable
    fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(modifier = Modifier.width(13.dp))
            // Only the weight depends on the entry itself: an active entry is Bold and any other
            // is SemiBold, while labelColor, set by the caller, decides the colour.
            Text(
                text = entry.label,
                color = labelColor,
                fontSize = 13.sp,
                fontWeight = if (entry.active) FontWeight.Bold else FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
