/*
 * Renders one player-controller label as TV Material3 text, semibold, tinted with the theme's
 * onSurface color and padded 12dp on each side horizontally.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

@Composable
fun VideoPlayerControllerText(text: String) {
    // With no maxLines or overflow set, long text wraps onto extra lines instead of being cut off.
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 12.dp),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
    )
}
