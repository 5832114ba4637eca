/*
 * Shows a fixed heading in white 18 sp semibold, which is larger and brighter than the dimmed 13
 * sp subtitle.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/** Messaggio "Non ancora su Eltarex". */
internal object SearchScreenTitleLambda {
    @Composable
    operator fun invoke() {
        Text("Non ancora su Eltarex", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    }
}
