/*
 * Draws the face of one on-screen keyboard key, centred in whatever space the caller gives it. The
 * caller supplies either an icon, for modifier and action keys, or a text label, for letters and
 * symbols.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

/**
 * Contenuto di un tasto della tastiera TV: icona (modificatori/azioni) o etichetta (lettere/simboli).
 */
internal class KbKeyContent(private val icon: ImageVector?, private val label: String?) {
    @Composable
    fun content(surface: BoxScope) {
        // Filling the whole parent is what lets the centre alignment put the glyph in the middle
        // of the key.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The icon wins when both are set, and with neither set an empty text is drawn, so the
            // key stays blank instead of failing.
            if (icon != null) Icon(icon, null, modifier = Modifier.size(20.dp))
            else androidx.tv.material3.Text(label ?: "", fontSize = 17.sp, fontWeight = FontWeight.Medium)
        }
    }
}
