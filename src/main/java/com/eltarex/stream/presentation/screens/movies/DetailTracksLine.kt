/*
 * Shows a single non-interactive row summarising a title's audio languages and subtitle languages,
 * each behind its own icon. Each list is shortened by riassunto, which puts Italiano and Inglese
 * first, keeps two names and appends a "+N" count for the rest. A group whose list is empty is
 * left out, and a spacer is drawn only when both groups are present.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ClosedCaption
import androidx.compose.material.icons.rounded.VolumeUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

/**
 * Riga compatta lingue audio 🔊 e sottotitoli 💬.
 * Mostra le più rilevanti (italiano/inglese prima) e "+N" se ce ne sono
 * di più. Nessun tap.
 */
@Composable
fun DetailTracksLine(
    audio: List<String>,
    subs: List<String>,
    modifier: Modifier = Modifier,
) {
    // With both lists empty nothing is composed at all, so the caller's modifier takes no space.
    if (audio.isEmpty() && subs.isEmpty()) return

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (audio.isNotEmpty()) {
            Icon(
                imageVector = Icons.Rounded.VolumeUp,
                contentDescription = "Audio",
                modifier = Modifier.size(15.dp),
                tint = Color.White.copy(alpha = .7f)
            )
            Text(
                text = riassunto(audio),
                color = Color.White.copy(alpha = .85f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // The three-space Text separates the audio group from the subtitle group and is drawn only
        // when both are shown, so a lone group has no trailing gap.
        if (audio.isNotEmpty() && subs.isNotEmpty()) {
            Text("   ", fontSize = 12.sp)
        }
        if (subs.isNotEmpty()) {
            Icon(
                imageVector = Icons.Rounded.ClosedCaption,
                contentDescription = "Sottotitoli",
                modifier = Modifier.size(15.dp),
                tint = Color.White.copy(alpha = .7f)
            )
            Text(
                text = riassunto(subs),
                color = Color.White.copy(alpha = .85f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Ranks Italiano first, Inglese second and every other name last; sortedBy is stable, so other
 * names keep their input order. Example: ["Francese", "Inglese", "Italiano", "Tedesco"] sorts to
 * Italiano, Inglese, Francese, Tedesco, and the result is "Italiano · Inglese  +2". A list of one
 * or two names gets no suffix.
 */
private fun riassunto(l: List<String>): String {
    fun rank(s: String) = when (s) {
        "Italiano" -> 0
        "Inglese" -> 1
        else -> 2
    }
    val ordinate = l.sortedBy { rank(it) }
    val primi = ordinate.take(2)
    return primi.joinToString(" · ") + if (ordinate.size > primi.size) "  +${ordinate.size - primi.size}" else ""
}
