package com.eltarex.stream.presentation.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ClosedCaption
import androidx.compose.material.icons.rounded.VolumeUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

/**
 * Tag per una traccia (audio o sottotitoli) tipo "ITA", "ENG", "SUB ITA", "SUB ENG".
 *
 * Pillola inline scura con bordo sottile colorato; il badge a sinistra è un
 * blocco pieno colorato al tipo (ITA verde, SUB amber, ENG azzurro) con
 * l'icona audio/sottotitoli.
 */
private val TagIta   = Color(0xFF34D399)   // verde
private val TagSub   = Color(0xFFFBBF24)   // amber sottotitoli
private val TagEng   = Color(0xFF60A5FA)   // azzurro
private val TagOther = Color(0xFFC084FC)   // lilla altre lingue

// Fondo scuro semitrasparente della pillola.
private val TagGlass = Color(0xE00B0B10)

/**
 * Returns (isSub, language). "sub-eng" becomes "SUB ENG" and yields (true, "ENG"). A bare "SUB" or
 * an empty label falls back to "ITA".
 */
internal fun parseLanguageTag(label: String): Pair<Boolean, String> {
    val normalized = label.uppercase().replace('-', ' ').trim()
    // Accetta sia "SUB ITA" sia tag compatti tipo "SUBITA".
    val isSub = normalized.startsWith("SUB")
    // The prefix is removed without needing a space after it, so "SUBITA" also yields "ITA".
    val textOnly = normalized.removePrefix("SUB").trim()
    return isSub to textOnly.ifBlank { "ITA" }
}

/** Colore per un tag lingua, parsato da una string
 *  "ITA"/"ENG"/"SUB ITA"/"SUB ENG". Confronto NON case-sensitive grazie a
 *  `parseLanguageTag`. */
fun languageTagColor(label: String): Color {
    val (isSub, text) = parseLanguageTag(label)
    return when {
        // The subtitle check comes first, so "SUB ENG" is amber, not blue. Language colours apply
        // only to audio tracks.
        isSub -> TagSub
        text == "ITA" -> TagIta
        text == "ENG" -> TagEng
        else -> TagOther
    }
}

@Composable
internal fun LanguageTag(
    label: String,
    modifier: Modifier = Modifier,
    large: Boolean = false,
) {
    // The parsed text has the SUB prefix stripped. It is added back below, so "SUBITA" displays as
    // "SUB ITA".
    val (isSub, text) = parseLanguageTag(label)
    val radius = if (large) 7.dp else 6.dp
    val chipColor = languageTagColor(label)
    val shape = RoundedCornerShape(radius)

    // clip comes before background, so the glass fill and the badge block both follow the rounded
    // corners. The border uses the same shape.
    Row(
        modifier = modifier
            .clip(shape)
            .background(TagGlass)
            .border(0.8.dp, chipColor.copy(alpha = 0.55f), shape),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Blocco pieno del colore tipo con icona lingua/sub sopra.
        Box(
            modifier = Modifier
                .background(chipColor)
                .padding(horizontal = if (large) 5.dp else 4.dp, vertical = if (large) 4.dp else 3.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The tint is the glass colour at full opacity, so the icon stays dark on any chip
            // colour.
            Icon(
                imageVector = if (isSub) Icons.Rounded.ClosedCaption else Icons.Rounded.VolumeUp,
                contentDescription = if (isSub) "Sottotitolato" else "Doppiato",
                modifier = Modifier.size(if (large) 12.dp else 10.dp),
                tint = Color(0xFF0B0B10),
            )
        }

        Text(
            text = if (isSub) "SUB $text" else text,
            modifier = Modifier.padding(horizontal = if (large) 7.dp else 5.dp),
            color = Color.White,
            fontSize = if (large) 11.sp else 9.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = 0.7.sp,
        )
    }
}
