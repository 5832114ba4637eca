/*
 * Draws the inner content of the hero's Play or Continue button: a play icon and a label, centred
 * in the space the button gives it. The three constructor values set all of it. isResume sets the
 * text colour and whether a 3dp StrawGold strip is drawn along the bottom edge. continueLabel,
 * when not null, is shown as the label. Otherwise watchProgressPercent chooses between the
 * continue and replay strings.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
 * Conteúdo do botão Play / Continue do herói.
 *
 * Cor do texto:
 *   - Retomada    → escuro (#141414)
 *   - Caso contrário → branco
 */
internal class HeroPlayButtonContent(
    private val isResume: Boolean,
    private val continueLabel: String?,
    private val watchProgressPercent: Int?,
) {
    /**
     * Content extends RowScope, so it can only be called inside a Row's scope. It reads only the
     * constructor values, so showing different inputs needs a new instance.
     */
    @Composable
    fun RowScope.Content() {
        // The full-size Box lets the strip sit on the bottom edge of the whole area while the icon
        // and text stay centred.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Borda inferior dourada de 3dp quando não é retomada
            if (!isResume) {
                // This Box is placed before the Row, so the Row is drawn over it where the two
                // overlap.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(3.dp)
                        .background(StrawGold)
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(28.dp))
                Spacer(modifier = Modifier.width(8.dp))
                // Example: a null label with a percent of 0 gives movie_continue, because any
                // non-null percent counts, even 0. A null label with a null percent gives
                // movie_replay.
                val label = continueLabel ?: stringResource(
                    if (watchProgressPercent != null) R.string.movie_continue else R.string.movie_replay
                )
                // Only colour, size, weight, font and spacing are replaced. Everything else comes
                // from titleMedium.
                Text(
                    text = label,
                    style = MaterialTheme.typography.titleMedium.copy(
                        color         = if (isResume) Color(0xFF141414) else Color.White,
                        fontSize      = 22.sp,
                        fontWeight    = FontWeight.Black,
                        fontFamily    = bebasNeue,
                        letterSpacing = 2.sp,
                    ),
                )
            }
        }
    }
}
