/*
 * Draws a circular team badge of the given size on a dark diagonal gradient. It shows the logo
 * when the URL is non-blank, and otherwise shows the text from teamInitials. The failure flag is
 * remembered state keyed on the URL. A load error therefore switches this same badge to the text
 * branch, and a new URL clears the flag so the new logo gets a fresh attempt.
 */
package com.eltarex.stream.presentation.screens.dazn.sportgo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage

/** Stemma squadra: logo nel cerchio; senza logo (o se non si carica) le iniziali del club. */
@Composable
fun DaznCrest(logoUrl: String?, teamName: String?, size: Dp) {
    // Because logoUrl is the remember key, a changed URL recreates this state as false; an
    // unchanged URL keeps a past failure.
    var failed by remember(logoUrl) { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(Brush.linearGradient(listOf(Color(0xFF223141), Color(0xFF15202C)))),
        contentAlignment = Alignment.Center,
    ) {
        // Both checks are needed: a null or blank URL never starts a load, and a URL that already
        // failed is not retried.
        if (!logoUrl.isNullOrBlank() && !failed) {
            // The logo box is 78% of the circle, for example 60dp gives 46.8dp, so a Fit logo
            // keeps a margin inside the clipped circle.
            AsyncImage(
                model = logoUrl,
                contentDescription = teamName,
                contentScale = ContentScale.Fit,
                onError = { failed = true },
                modifier = Modifier.size(size * 0.78f),
            )
        } else {
            // The font size takes 32% of the dp number as sp, so a 44dp crest gets about 14.08sp
            // text.
            Text(
                teamInitials(teamName),
                style = MaterialTheme.typography.labelMedium.copy(
                    color = SportGo.textHi,
                    fontSize = (size.value * 0.32f).sp,
                    fontWeight = FontWeight.Black,
                ),
                maxLines = 1,
            )
        }
    }
}
