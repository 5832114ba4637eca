/*
 * Supplies the content of a retry action laid out in a Row: an 18dp refresh icon, an 8dp gap, then
 * the label "Riprova" in bold titleMedium text.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/**
 * The icon has a null content description, so the Text label is the only text this content
 * carries.
 */
internal val ComposableSingletonsDaznGoScreenKt2: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = null,
        modifier = Modifier.size(size = 18.dp),
    )
    Spacer(modifier = Modifier.width(width = 8.dp))
    Text(
        text = "Riprova",
        style = MaterialTheme.typography.titleMedium
            .copy(fontWeight = FontWeight.Bold),
    )
}
