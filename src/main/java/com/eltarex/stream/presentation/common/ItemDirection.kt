/*
 * Card orientations, each pairing a width-to-height aspect ratio with a fixed card width.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ItemDirection(val aspectRatio: Float, val cardWidth: Dp = 130.dp) {
    Vertical(0.65625f, 130.dp),       // 21:32
    Horizontal(1.7777778f, 220.dp),   // 16:9
}
