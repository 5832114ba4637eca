/*
 * Draws the inner content of the hero's Trailer button: an outlined play icon and a label, centred
 * as one row. hasTrailer only chooses which string resource is shown. The icon, spacing and style
 * are the same either way.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.eltarex.stream.R
import com.eltarex.stream.presentation.theme.bebasNeue

/**
 * Conteúdo do botão Trailer do herói.
 *
 * A cor do texto é a do estilo titleMedium.
 */
internal class HeroTrailerButtonContent(
    private val hasTrailer: Boolean,
) {
    /**
     * This has the same RowScope receiver rule as the Play button's content. Build a new instance
     * when hasTrailer changes.
     */
    @Composable
    fun RowScope.Content() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.PlayCircleOutline, contentDescription = null, modifier = Modifier.size(24.dp))
                Spacer(modifier = Modifier.width(10.dp))
                // This is a resource id, and it is resolved to text during composition just below.
                val label = if (hasTrailer) R.string.movie_trailer else R.string.movie_no_trailer
                // Kotlin's uppercase() uses the root locale, so the casing does not change with
                // the device language. softWrap false and maxLines 1 keep a long label on one line
                // instead of wrapping it.
                Text(
                    text = stringResource(label).uppercase(),
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontSize      = 22.sp,
                        fontWeight    = FontWeight.Normal,
                        fontFamily    = bebasNeue,
                        letterSpacing = 2.sp,
                    ),
                )
            }
        }
    }
}
