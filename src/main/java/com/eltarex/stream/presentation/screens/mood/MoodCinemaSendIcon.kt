/*
 * Draws a 20dp send icon centred in a box that fills its BoxScope parent, and the auto-mirrored
 * icon flips direction in right-to-left layouts. The content description gives screen readers the
 * Italian word for send.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

@Composable
internal fun BoxScope.send() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Icon(
            Icons.AutoMirrored.Filled.Send,
            contentDescription = "Invia",
            modifier = Modifier.size(20.dp)
        )
    }
}
