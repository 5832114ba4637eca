package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.DaznStandingRow
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo

/*
 * Standings header label followed by a horizontal row of team chips.
 * On first composition the list is scrolled so the selected team sits
 * near the start of the row.
 */
@Composable
private fun StandingsChips(state: EsploraUiState, onSelect: (DaznStandingRow) -> Unit) {
    val listState = rememberLazyListState()
    // indexOfFirst gives -1 when nothing is selected or the team is absent, and coerceAtLeast maps
    // that to the first chip. Matching is by team name, so the first row with that name wins.
    val selIdx = state.rows.indexOfFirst { it.team == state.selected?.team }.coerceAtLeast(0)
    // Keyed on Unit, so this scroll runs only on the first composition and later selection changes
    // do not move the row. Scrolling to selIdx - 1 keeps one chip before the selected one. For
    // example, selIdx 5 makes item 4 the first visible. Indices 0 and 1 are already in view.
    LaunchedEffect(Unit) {
        if (selIdx > 1) listState.scrollToItem(selIdx - 1)
    }
    Column {
        Row(
            modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.size(8.dp).clip(RoundedCornerShape(2.dp)).background(SportGo.Accent))
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "CLASSIFICA" + (state.competition?.takeIf { it.isNotBlank() }
                    ?.let { " · ${it.uppercase()}" } ?: ""),
                style = MaterialTheme.typography.labelMedium.copy(color = SportGo.TextSub, fontSize = 11.sp,
                    fontWeight = FontWeight.Black, letterSpacing = 1.2.sp),
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            val rows = state.rows
            // The index is in the key because lazy keys must be unique and team names may repeat.
            // It also means a reordered list gets new item identities.
            itemsIndexed(rows, key = { i, r -> "${i}_${r.team}" }) { idx, r ->
                val active = r.team == state.selected?.team
                // The active state overrides the dazn highlight for both border and background.
                val borderCol = when {
                    active -> Color.White
                    r.dazn -> SportGo.Accent
                    else -> SportGo.Border
                }
                val bgCol = if (active) SportGo.Accent
                    else if (r.dazn) SportGo.AccentSoft else SportGo.Panel
                val borderW = if (active) 1.5.dp else 1.dp
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(bgCol)
                        .border(borderW, borderCol, RoundedCornerShape(8.dp))
                        .clickable { onSelect(r) }
                        .padding(horizontal = 10.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "${idx + 1}",
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = if (active) Color.White else SportGo.TextMuted,
                            fontSize = 11.sp, fontWeight = FontWeight.Black))
                    // The spacer sits inside the crest branch so a missing crest leaves a single
                    // gap.
                    if (r.crestUrl != null) {
                        Spacer(modifier = Modifier.width(8.dp))
                        TeamCrest(url = r.crestUrl, teamName = r.team, modifier = Modifier.size(14.dp))
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = r.team,
                        style = MaterialTheme.typography.labelMedium.copy(
                            color = if (active) Color.White else SportGo.TextSub,
                            fontSize = 11.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold),
                        maxLines = 1, overflow = TextOverflow.Clip, softWrap = false)
                }
            }
        }
    }
}
