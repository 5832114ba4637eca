package com.eltarex.stream.presentation.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.theme.sora

// Proporzioni per derivare la spaziatura (dalla taglia dell'icona) e il tracking
// (dalla taglia del testo): così badge piccoli e grandi restano coerenti.
private const val BADGE_GAP_RATIO = 0.34f
/**
 * Worked numbers with the defaults: a 22.dp icon gives a 22 × 0.34 = 7.48.dp gap, and an 11.sp
 * font gives 11 × 0.32 = 3.52.sp of letter spacing. fontSize is expected in sp, because its raw
 * value is reused as sp for the tracking.
 */
private const val BADGE_TRACKING_RATIO = 0.32f

private val BadgeLabelWhite = Color(0xFFF6F2EF)

// Pattern di fallback sulla descrizione quando il flag isSeries non è impostato.
private val SeriesHint = Regex("\\b(?:episodi|stagion[ei]|serie\\s+tv)\\b", RegexOption.IGNORE_CASE)

/** True se il titolo è una serie TV: flag isSeries oppure euristica sulla descrizione. */
fun Movie.isSeriesContent(): Boolean =
    isSeries || SeriesHint.containsMatchIn(description)

/**
 * Badge di tipologia film/serie in stile brand: mini-icona del logo + testo
 * spaziato su una riga.
 *
 * La spaziatura è scalata con [iconSize] e il tracking con [fontSize], così il
 * badge resta proporzionato a ogni dimensione.
 */
@Composable
fun BrandKindBadge(
    isSeries: Boolean,
    modifier: Modifier = Modifier,
    iconSize: Dp = 22.dp,
    fontSize: TextUnit = 11.sp,
) {
    // The gap between icon and label grows with iconSize, not fontSize, so enlarging only the text
    // keeps the same gap.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(iconSize * BADGE_GAP_RATIO),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This is decorative, so contentDescription is null because the label beside it already
        // names the kind. Only the height is fixed, so the width follows the drawable's
        // proportions under Fit.
        Image(
            painter = painterResource(R.drawable.logo_eltarex_skull),
            contentDescription = null,
            modifier = Modifier.height(iconSize),
            contentScale = ContentScale.Fit,
        )
        // Ombra scura per restare leggibile su sfondi poster eterogenei.
        Text(
            text = stringResource(
                if (isSeries) R.string.movie_kind_series else R.string.movie_kind_film
            ),
            maxLines = 1,
            style = TextStyle(
                color = BadgeLabelWhite,
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
                fontFamily = sora,
                letterSpacing = (fontSize.value * BADGE_TRACKING_RATIO).sp,
                shadow = Shadow(
                    color = Color.Black.copy(alpha = 0.75f),
                    offset = Offset(0f, 1f),
                    blurRadius = 6f,
                ),
            ),
        )
    }
}
