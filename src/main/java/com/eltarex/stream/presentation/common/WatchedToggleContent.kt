/*
 * Fills a row with an eye icon and a label that both switch on the watched flag, always offering
 * the opposite of the current state.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

@Composable
fun RowScope.WatchedToggleContent(isWatched: Boolean) {
    // Watched shows the crossed eye, matching the unmark label; the icon has no content
    // description because the label names the action.
    Icon(
        imageVector = if (isWatched) Icons.Rounded.VisibilityOff else Icons.Rounded.Visibility,
        contentDescription = null,
        modifier = Modifier.size(19.dp)
    )
    Spacer(Modifier.width(10.dp))
    Text(
        text = if (isWatched) "Segna come non visto" else "Segna come visto"
    )
}
