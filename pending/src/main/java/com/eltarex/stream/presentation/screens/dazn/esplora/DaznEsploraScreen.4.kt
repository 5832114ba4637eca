package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.DaznStandingRow
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.dazn.sportgo.DaznCrest
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo

private val NoFill = Color.Transparent
/**
 * Each of the four stat columns has a fixed width, so the numbers line up from row to row. With
 * showStats they take 4 × 26 = 104dp.
 */
private val StatColW = 26.dp
/**
 * The points column is wider than a stat column so it can hold longer values. It is right-aligned.
 */
private val PtColW = 34.dp

/**
 * Riga della classifica sport.
 *  - Giocate / vinte / pareggi / perse mostrate solo con showStats.
 *  - Punti a destra, solo con showPoints.
 */
@Composable
fun StandingRowItem(
    row: DaznStandingRow,
    position: Int,
    selected: Boolean,
    showStats: Boolean,
    showPoints: Boolean,
    onClick: () -> Unit,
    onRight: () -> Boolean,
    modifier: Modifier = Modifier,
) {
    // The same shape is used for the surface, both borders and the glow, so their corners line up.
    val shape = RoundedCornerShape(11.dp)
    // Focusing a row also calls onClick, so moving through the list with the D-pad selects each
    // row it lands on. Right is consumed only on KeyDown and only when onRight returns true.
    // Otherwise the event passes on and focus moves as usual. focusedScale 1f keeps focused rows
    // at 44dp, so they never grow over their neighbours.
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .onFocusChanged { if (it.isFocused) onClick() }
            .onPreviewKeyEvent { ke ->
                ke.type == KeyEventType.KeyDown &&
                    ke.key == Key.DirectionRight &&
                    onRight()
            }
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) SportGo.accent.copy(alpha = 0.14f) else NoFill,
            contentColor = if (selected) SportGo.textHi else SportGo.textSub,
            focusedContainerColor = SportGo.accent.copy(alpha = 0.20f),
            focusedContentColor = SportGo.textHi,
            pressedContainerColor = SportGo.accent.copy(alpha = 0.26f)
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(
            // Riga selezionata: bordo sottile.
            border = if (selected) {
                Border(
                    border = BorderStroke(1.dp, SportGo.accent.copy(alpha = 0.45f)),
                    shape = shape
                )
            } else {
                // Unselected rows have no border when not focused, so only the selected row stands
                // out.
                Border.None
            },
            // Focus: bordo accent + glow soft.
            focusedBorder = Border(
                border = BorderStroke(2.dp, SportGo.accent),
                shape = shape
            )
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(
                elevationColor = SportGo.accent.copy(alpha = 0.30f),
                elevation = 10.dp
            )
        )
    ) {
        Row(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Posizione
            Text(
                "$position",
                modifier = Modifier.width(24.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelMedium.copy(
                    color = if (selected) SportGo.accent else SportGo.faint,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Black
                )
            )
            Spacer(Modifier.width(8.dp))
            DaznCrest(logoUrl = row.logo, team = row.team, sizeDp = 26.dp)
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives the team name whatever width is left after the fixed columns. Long
            // names are cut with an ellipsis instead of pushing the numbers out of line.
            Text(
                row.team,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
                    fontSize = 14.sp
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Giocate / vinte / pareggi / perse — solo con showStats
            if (showStats) {
                // The order is played, win, draw, loss. Any header row has to use the same order
                // and widths.
                StatCell(row.played, selected)
                StatCell(row.win,    selected)
                StatCell(row.draw,   selected)
                StatCell(row.loss,   selected)
            }
            // Punti — solo con showPoints
            if (showPoints) {
                Text(
                    "${row.points}",
                    modifier = Modifier.width(PtColW),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelLarge.copy(
                        color = if (selected) SportGo.accent else SportGo.textHi,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Black
                    )
                )
            }
        }
    }
}

/**
 * Draws a value centred in a StatColW-wide cell on a single line.
 */
@Composable
private fun StatCell(value: Int, selected: Boolean) {
    Text(
        "$value",
        modifier = Modifier.width(StatColW),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelMedium.copy(
            color = if (selected) SportGo.textHi else SportGo.textSub,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        ),
        maxLines = 1
    )
}
