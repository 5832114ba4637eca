/*
 * Renders the Italian free-text search hint, with an example, in TextLow at 14sp.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun hintText() {
    Text(
        "...oppure scrivi (es. un thriller che non fa dormire)",
        color = TextLow, fontSize = 14.sp
    )
}
