package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.eltarex.stream.data.api.dto.DaznCountryDto
import com.eltarex.stream.data.api.dto.DaznStandingRow
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo

private fun LazyListScope.esploraCompactItems(
    state: EsploraUiState,
    vm: EsploraViewModel,
    header: @Composable () -> Unit,
    country: DaznCountryDto,
) {
    item(key = "esp_header") { header() }
    when {
        // Loading is checked before the error and empty states, so a stale error stays hidden
        // while a reload runs.
        state.standingsLoading -> item(key = "esp_loading") { EsploraLoading() }
        // An error and an empty table share one message slot. Only the text differs, and both
        // retry through refresh.
        state.standingsError || state.rows.isEmpty() -> item(key = "esp_msg") {
            EsploraMessage(if (state.standingsError) "Classifica non disponibile" else "Nessuna classifica per questa competizione", country) {
                vm.refresh()
            }
        }
        else -> {
            item(key = "esp_chips") {
                EsploraChips(
                    competitions = state.competitions,
                    selected = state.selectedCode,
                    primaryKey = state.competitionPrimaryKey,
                    onPick = { vm.selectCompetition(it) },
                )
            }
            hubItems(state, true, null) { vm.refresh() }
        }
    }
}


@Composable
private fun StandingsPanel(
    state: EsploraUiState,
    onPick: (DaznStandingRow) -> Unit,
    onExit: () -> Boolean,
    modifier: Modifier = Modifier,
) {
    val panelShape = RoundedCornerShape(18.dp)
    val listState = rememberLazyListState()
    val firstFocus = remember { FocusRequester() }
    // A missing selection, or a selected team not in rows, falls back to index 0, so the first row
    // then gets the initial focus.
    val selIndex = state.rows.indexOfFirst { it.team == state.selected?.team }.coerceAtLeast(0)
    val hasStats = state.hasStats
    // Stats imply points, so the stats layout always shows the points column too.
    val hasPoints = state.hasPoints || state.hasStats
    // Pre-scrolla in modo che la squadra selezionata sia visibile al primo frame.
    LaunchedEffect(Unit) {
        // Runs only once per composition, so later selection changes do not re-scroll. It keeps
        // two rows above the selection; for example, selIndex 7 puts row 5 at the top. Indices 0
        // to 2 are already visible from the top.
        if (selIndex > 2) listState.scrollToItem(selIndex - 2)
    }
    val go = SportGo
    Column(
        modifier = modifier
            .clip(panelShape)
            .background(Brush.verticalGradient(listOf(go.cardTop, go.cardBottom)))
            .border(1.dp, go.line, panelShape)
            .padding(horizontal = 10.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // Intestazione compatta: badge accent + titolo + competizione + colonne stat.
        Row(
            Modifier.padding(start = 6.dp, end = 6.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Box(
                Modifier
                    .size(9.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(go.accent),
            )
            Spacer(Modifier.width(8.dp))
            Text(
                text = buildString {
                    append("CLASSIFICA")
                    // A blank or null competition leaves the title as just the label, with no
                    // trailing separator.
                    state.competition?.takeIf { it.isNotBlank() }?.let { append(" · ").append(it.uppercase()) }
                },
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelMedium.copy(
                    color = go.textSub,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 1.4.sp,
                ),
            )
        }
        // The column header is left out when rows carry neither points nor stats.
        if (hasStats || hasPoints) StandingsHeaderRow(hasStats, hasPoints)
        // All'ingresso nella lista il focus va sulla riga selezionata se e' visibile,
        // altrimenti sulla destinazione predefinita.
        LazyColumn(
            state = listState,
            modifier = Modifier
                .weight(1f)
                .focusProperties {
                    // firstFocus is attached only to the selected row's item. Once that item is
                    // scrolled out and disposed, the lambda falls back to the default target
                    // instead of using it.
                    enter = {
                        val visibleSelOnScreen = listState.layoutInfo.visibleItemsInfo
                            .any { it.index == selIndex }
                        if (visibleSelOnScreen) firstFocus else FocusRequester.Default
                    }
                }
                .focusGroup(),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // The index is part of the key so that two rows with the same team value still get
            // unique keys, which LazyColumn requires.
            itemsIndexed(state.rows, key = { index, r -> "${index}_${r.team}" }) { index, r ->
                val selected = index == selIndex
                StandingsRowContent(
                    r = r,
                    selected = selected,
                    hasStats = hasStats,
                    hasPoints = hasPoints,
                    onPick = { onPick(r) },
                    onExit = onExit,
                    modifier = if (selected) Modifier.focusRequester(firstFocus) else Modifier,
                )
            }
        }
    }
}
