/*
 * Renders a full-width row that introduces titles not yet in the catalogue: a white semibold
 * heading followed on the same line by a dimmer hint that they can be requested.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

@Composable
internal fun LazyItemScope.ActorMoviesTvNotOnEltarex(padH: Dp) {
    // The 34dp top gap sets this row apart from the content above, while the 2dp bottom keeps it
    // close to what follows; the texts of different sizes are centered vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = padH, top = 34.dp, end = padH, bottom = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "Non ancora su Eltarex",
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // A Spacer with only start padding acts as a fixed 12dp horizontal gap between the two
        // texts.
        Spacer(Modifier.padding(start = 12.dp))
        Text(
            text = "Richiedili: li aggiungiamo in pochi minuti",
            color = Color.White.copy(alpha = 0.55f),
            fontSize = 13.sp,
        )
    }
}
