/*
 * Keeps one shared composable lambda that draws a fixed Italian prompt as 14sp medium-weight text
 * in the TextLow color.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsMoodCinemaScreen1 {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        Text(
            text = "Scrivi cosa ti va di vedere.",
            color = TextLow,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
