/*
 * Builds a shimmer loading placeholder that fills a BoxWithConstraints: a column with a hero
 * skeleton and one or two row skeletons, plus a 150 by 40dp pill-shaped shimmer block pinned
 * top-left over the column. Width picks the layout: phones and any width under 620dp get the
 * compact form, with status-bar padding, a smaller gap, a single row and smaller offsets for the
 * pill, while wider screens get two rows.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.utils.tvShimmer

internal val ComposableSingletonsDaznGoScreenKt1: @Composable BoxWithConstraintsScope.() -> Unit = {
    val isMobile: Boolean = isMobileDevice()
    // Compact layout on phones or on screens narrower than 620dp
    val isCompactWidth: Boolean = isMobile || maxWidth < 620.dp
    Column(
        modifier = Modifier.fillMaxSize()
            .then(if (isCompactWidth) Modifier.statusBarsPadding() else Modifier),
        verticalArrangement = Arrangement.Top
    ) {
        DaznHeroSkeleton(isCompactWidth)
        // Example: on a non-mobile device at 800dp the gap is 20dp and a second row follows 18dp
        // lower; at 400dp the gap is 16dp and there is only one row.
        Spacer(modifier = Modifier.height(if (isCompactWidth) 16.dp else 20.dp))
        DaznRowSkeleton(isCompactWidth)
        if (!isCompactWidth) {
            Spacer(modifier = Modifier.height(18.dp))
            // This second row is called without passing the compact flag.
            DaznRowSkeleton()
        }
    }
    Box(
        modifier = Modifier
            .align(alignment = Alignment.TopStart)
            .padding(
                start = if (isCompactWidth) 12.dp else 22.dp,
                top = if (isCompactWidth) 10.dp else 18.dp
            )
            .width(width = 150.dp)
            .height(height = 40.dp)
            .clip(shape = RoundedCornerShape(percent = 50))
            .tvShimmer(),
    )
}
