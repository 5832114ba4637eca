/*
 * Draws a wizard button's label centred in a box that fills the available height, as heavy 14sp
 * text with slight letter spacing; the caller supplies the outer modifier and the label.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

class WizardButtonContent(
    private val contentModifier: Modifier,
    private val label: String,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // fillMaxHeight is chained after the caller's modifier, so it fills whatever height that
        // modifier allows, and the Box rather than the Text does the centring.
        Box(
                    modifier         = contentModifier.fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    // No colour is given here, so the text takes the surrounding content colour.
                    Text(
                        text          = label,
                        fontSize      = 14.sp,
                        fontWeight    = FontWeight.Black,
                        letterSpacing = 0.5.sp
                    )
                }
    }
}
