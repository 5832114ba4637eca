/*
 * Holds two fixed Row contents for movie detail buttons: a bold play label and a trailer label.
 * Each is an icon, a 6dp gap and text, laid out left to right by the calling Row.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

internal object MovieDetailsComposables {
    @JvmField
    val lambda1: @Composable (RowScope) -> Unit = @Composable {
        // The icon has no content description because the text beside it already labels the
        // control for accessibility.
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = "Riproduci",
            style = MaterialTheme.typography.titleSmall.copy(
                fontSize   = 16.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
    /**
     * The trailer variant uses a 20dp outline icon and the unmodified titleSmall style, so it
     * reads lighter than the play label with its 24dp icon and 16sp bold text.
     */
    @JvmField
    val lambda2: @Composable (RowScope) -> Unit = @Composable {
        Icon(
            imageVector = Icons.Default.PlayCircleOutline,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(text = "Trailer", style = MaterialTheme.typography.titleSmall)
    }
}
