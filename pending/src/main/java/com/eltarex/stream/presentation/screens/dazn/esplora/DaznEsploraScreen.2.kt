package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp

import com.eltarex.stream.data.api.dto.DaznCountryDto

// TV and compact layouts of the Esplora screen. The TV layout shows a standings
// column beside the hub list, or a loading or message state; the compact layout
// shows one scrolling list.
private val TvSidebarWidth = 356.dp

@Composable
private fun EsploraTv(state: EsploraUiState, country: DaznCountryDto, modifier: Modifier, topBar: @Composable () -> Unit, model: EsploraViewModel) {
    // Created once per composition and shared, so StandingsPanel can move focus to the row that
    // hubItems attaches it to.
    val firstRowFocus = remember { FocusRequester() }
    Column(modifier = modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        topBar()
        // Order matters: loading wins over error, and an error wins over empty rows. Only the
        // error case gets a retry action.
        when {
            state.standingsLoading -> EsploraLoading(Modifier.weight(1f).fillMaxWidth())
            state.standingsError || state.rows.isEmpty() -> EsploraMessage(
                title = if (state.standingsError) "Classifica non disponibile" else "Nessuna classifica per ${country.name}",
                description = if (state.standingsError) "Controlla la connessione e riprova." else "Per questo paese non ci sono ancora squadre da esplorare.",
                onRetry = if (state.standingsError) remember(model) { { model.retryStandings() } } else null,
                modifier = Modifier.weight(1f).fillMaxWidth(),
            )
            else -> Row(
                modifier = Modifier.weight(1f).fillMaxWidth().padding(start = 24.dp, top = 10.dp, end = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top,
            ) {
                StandingsPanel(
                    state = state,
                    onSelectTeam = remember(model) { model::selectTeam },
                    // Moves focus to the first hub row; false when the requester is not attached yet
                    requestHubFocus = remember { { runCatching { firstRowFocus.requestFocus() }.isSuccess } },
                    modifier = Modifier.width(TvSidebarWidth).fillMaxHeight().padding(bottom = 18.dp),
                )
                // Remembered inside this branch, so the scroll position is dropped whenever
                // loading or a message replaces the row.
                val hubState = rememberLazyListState()
                val selectedKey = state.selected?.team
                // Runs on first composition and on every change of the selected team, including to
                // or from null, so each new team's hub starts at the top.
                LaunchedEffect(selectedKey) { hubState.scrollToItem(0, 0) }
                LazyColumn(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    state = hubState,
                    contentPadding = PaddingValues(bottom = 48.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    hubItems(this, state = state, compact = false, firstRowFocus = firstRowFocus, onRowFocused = model::onRowFocused)
                }
            }
        }
    }
}

@Composable
private fun EsploraCompact(state: EsploraUiState, country: DaznCountryDto, modifier: Modifier, topBar: @Composable () -> Unit, model: EsploraViewModel) {
    val listState = rememberLazyListState()
    val selectedKey = state.selected?.team
    LaunchedEffect(selectedKey) {
        // Pulls the list back to item 2 only when the user has scrolled past it. A list already at
        // or above that index keeps its position.
        if (listState.firstVisibleItemIndex > 2) {
            listState.scrollToItem(2, 0)
        }
    }
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // Every list item, standings included, is emitted here, so the whole screen scrolls as one
        // list.
        compactStandingsItems(state, model, topBar, country, this)
    }
}
