package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo

/**
 * Shared widths for the G/V/N/P title cells; changing them resizes all four titles at once.
 */
private val StatColW = 26.dp
private val PtColW = 34.dp

@Composable
private fun StandingsHeaderRow(showStats: Boolean, showPoints: Boolean) {
    // Single-line column title of fixed width
    @Composable
    fun H(label: String, w: Dp, color: Color = SportGo.faint, align: TextAlign = TextAlign.Center) =
        Text(
            label,
            Modifier.width(w),
            textAlign = align,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall.copy(
                color = color, fontSize = 10.sp, fontWeight = FontWeight.Black, letterSpacing = 0.8.sp,
            ),
        )

    Column {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 8.dp).padding(bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            H("#", 24.dp)
            // Fixed 44 dp gap (8 + 26 + 10) between the # cell and the team title; changing any
            // term shifts SQUADRA and every title after it sideways.
            Spacer(Modifier.width(8.dp + 26.dp + 10.dp))
            // Weight 1 takes all leftover width, so the stat and point titles stay pinned to the
            // right edge.
            Text("SQUADRA", Modifier.weight(1f), maxLines = 1,
                style = MaterialTheme.typography.labelSmall.copy(color = SportGo.faint, fontSize = 10.sp, fontWeight = FontWeight.Black, letterSpacing = 0.8.sp))
            // When hidden, the four stat titles drop out and SQUADRA widens to fill their space.
            if (showStats) {
                H("G", StatColW); H("V", StatColW); H("N", StatColW); H("P", StatColW)
            }
            // End-aligned so PT sits flush against the right padding.
            if (showPoints) H("PT", PtColW, SportGo.accent, TextAlign.End)
        }
        Box(Modifier.fillMaxWidth().height(1.dp).background(SportGo.line))
        Spacer(Modifier.height(4.dp))
    }
}
