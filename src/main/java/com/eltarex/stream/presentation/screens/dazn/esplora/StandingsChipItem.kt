/*
 * Draws the pill-shaped standings chip for the row at a lazy-list index. The chip at selIndex gets
 * the accent fill and ink content. Every other chip gets the card fill and a thin line border, and
 * any chip shows a 2dp accent outline when focused. Both the surface click and the touch-click
 * modifier pass the row to onSelect. The chip shows the rank, crest and team name, and adds points
 * when the UI state says the standings carry them.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.DaznStandingRow
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.dazn.sportgo.DaznCrest
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo

/** Item content for one pill-shaped standings chip. */
internal class StandingsChipItem(
    private val items: List<DaznStandingRow>,
    private val selIndex: Int,
    private val onSelect: (DaznStandingRow) -> Unit,
    private val ui: EsploraUiState,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // Indexing throws for any i outside items, so callers must pass indices within the list.
        val row = items[i]
        // Only the chip whose index equals selIndex is selected, so a negative or out-of-range
        // selIndex leaves no chip highlighted.
        val sel = i == selIndex

        // RoundedCornerShape(50) means 50 percent, so with the 42dp height the ends become 21dp
        // semicircles whenever the chip is at least that wide.
        Surface(
            onClick = { onSelect(row) },
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(50)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = if (sel) SportGo.accent else SportGo.cardTop,
                contentColor = if (sel) SportGo.ink else SportGo.textSub,
                focusedContainerColor = if (sel) SportGo.accent else SportGo.cardTop,
                focusedContentColor = if (sel) SportGo.ink else SportGo.textHi,
            ),
            border = ClickableSurfaceDefaults.border(
                border = if (sel) Border.None else Border(
                    BorderStroke(1.dp, SportGo.line), shape = RoundedCornerShape(50)),
                focusedBorder = Border(BorderStroke(2.dp, SportGo.accent),
                    shape = RoundedCornerShape(50)),
            ),
            modifier = Modifier.height(42.dp).tvTouchClick({ onSelect(row) }),
        ) {
            // The Row fills the 42dp chip height, so vertical centring lines up the rank, crest,
            // name and points along its middle.
            Row(
                Modifier.fillMaxHeight().padding(start = 12.dp, end = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // A rank of zero or less falls back to the one-based list position, so rank 0 at
                // index 2 shows 3.
                Text((if (row.rank > 0) row.rank else i + 1).toString(),
                    style = MaterialTheme.typography.labelMedium.copy(
                        fontWeight = FontWeight.Black, fontSize = 12.sp,
                        color = if (sel) SportGo.ink.copy(alpha = 0.7f) else SportGo.faint))
                Spacer(Modifier.width(8.dp))
                DaznCrest(logoUrl = row.logo, teamName = row.team, size = 22.dp)
                Spacer(Modifier.width(8.dp))
                // maxLines = 1 keeps a long team name on a single line inside the fixed-height
                // chip.
                Text(row.team, maxLines = 1,
                    style = MaterialTheme.typography.labelLarge.copy(
                        fontWeight = FontWeight.Bold, fontSize = 13.sp))
                // Points are shown only when the standings carry them.
                if (ui.hasPoints) {
                    Spacer(Modifier.width(8.dp))
                    // The points turn ink on the selected accent fill and accent otherwise, so
                    // they never take the colour of the fill behind them.
                    Text(row.points.toString(),
                        style = MaterialTheme.typography.labelLarge.copy(
                            fontWeight = FontWeight.Black, fontSize = 13.sp,
                            color = if (sel) SportGo.ink else SportGo.accent))
                }
            }
        }
    }
}
