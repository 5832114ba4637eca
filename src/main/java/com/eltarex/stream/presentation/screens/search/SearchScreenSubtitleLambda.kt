/*
 * Shows a dimmed 13 sp hint line telling the user that missing items can be requested.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

internal object SearchScreenSubtitleLambda {
    @Composable
    operator fun invoke() {
        Text("Richiedili: li aggiungiamo in pochi minuti", color = Color.White.copy(alpha = 0.55f), fontSize = 13.sp)
    }
}
