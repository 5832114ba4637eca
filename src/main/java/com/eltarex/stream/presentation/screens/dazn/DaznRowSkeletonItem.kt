/*
 * Draws one skeleton card per lazy-list slot, identical for every index, sized by the width given
 * at construction.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.eltarex.stream.presentation.utils.tvShimmer

internal class DaznRowSkeletonItem(
    private val cardWidth: Dp
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        Box(
            modifier = Modifier
                .width(cardWidth)
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(14.dp))
                .tvShimmer()
        )
    }
}
