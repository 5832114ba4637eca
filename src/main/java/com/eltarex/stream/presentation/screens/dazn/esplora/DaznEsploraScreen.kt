/*
 * Renders the Esplora screen for a country: it collects the view model's state, asks the model to
 * load that country whenever its code changes, and draws either a TV layout or a compact one. Both
 * layouts branch the same way on the standings: loading, error or empty, or rows present. With
 * rows, they show the standings (a focusable side panel on TV, a chips item on compact) followed
 * by the hub items that hubItems builds from the selected team and its hub state. Picking a team
 * goes back to the view model through selectTeam, and a new selection moves the hub list's scroll
 * back. On TV, a standings row selects its team as soon as it gets focus, and a right press hands
 * focus to the hub hero through a shared FocusRequester.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.data.api.dto.DaznCountryDto
import com.eltarex.stream.data.api.dto.DaznStandingRow
import com.eltarex.stream.data.api.dto.TeamHubDto
import com.eltarex.stream.data.api.dto.TeamNewsDto
import com.eltarex.stream.data.api.dto.TeamPlayerDto
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.dazn.sportgo.DaznCrest
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo
import com.eltarex.stream.presentation.screens.dazn.sportgo.competitionColor
import com.eltarex.stream.presentation.screens.dazn.sportgo.teamAmbientColor
import com.eltarex.stream.presentation.screens.dazn.sportgo.teamInitials
import com.eltarex.stream.presentation.utils.tvShimmer
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

// Finestra di 48h, in millisecondi.
private const val NOW_WINDOW_MS = 48L * 60L * 60L * 1000L

// Larghezza fissa della colonna laterale su TV.
private val TvSidebarWidth = 356.dp
/**
 * Container colour for unselected standings rows, so only the selected or focused row gets a
 * tinted background.
 */
private val NoFill = Color.Transparent
/**
 * Shared by StatCell and StandingsHeaderRow, so each stat header label sits exactly above its
 * column of numbers.
 */
private val StatColW = 26.dp   // larghezza colonna statistiche
/**
 * Shared by the points cell in StandingRowItem and the "PT" header label, so both are the same
 * width and right-aligned together.
 */
private val PtColW = 34.dp     // larghezza colonna punti

/**
 * Used by formatNewsDate for articles a week old or older; Locale.ITALIAN gives Italian month
 * abbreviations whatever the device locale is.
 */
private val NewsDayFmt = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ITALIAN)
/**
 * Used by formatNewsDate for articles between one and seven days old, where the time of day is
 * still useful and the year is dropped.
 */
private val NewsDayTimeFmt = DateTimeFormatter.ofPattern("d MMM · HH:mm", Locale.ITALIAN)

/** Home "Esplora": carica i dati del paese e mostra il layout compatto o TV. */
@Composable
fun DaznEsploraScreen(
    country: DaznCountryDto,
    compact: Boolean,
    modifier: Modifier = Modifier,
    shellContent: @Composable () -> Unit = {},
    viewModel: EsploraViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen does not recompose in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the country code, so load runs on first composition and again only when the code
    // changes; other recompositions of the same country do not reload.
    LaunchedEffect(country.code) { viewModel.load(country.code) }
    // The same state, country, shell content and view model go to both layouts; shellContent
    // becomes the top bar on TV and the first list item on compact.
    if (compact) EsploraCompact(state, country, modifier, shellContent, viewModel)
    else EsploraTv(state, country, modifier, shellContent, viewModel)
}

// TV and compact layouts of the Esplora screen. The TV layout shows a standings
// column beside the hub list, or a loading or message state; the compact layout
// shows one scrolling list.

@Composable
private fun EsploraTv(state: EsploraUiState, country: DaznCountryDto, modifier: Modifier, topBar: @Composable () -> Unit, model: EsploraViewModel) {
    // Remembered at the top of the TV layout, so the same requester lives on while the state
    // switches between loading, message and rows. StandingsPanel uses it to jump right, and
    // hubItems attaches it to the hero card.
    val firstRowFocus = remember { FocusRequester() }
    Column(modifier = modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        topBar()
        // Loading wins over everything else, and error or an empty table wins over rows, so the
        // Row with the standings panel only ever sees a non-empty list.
        when {
            state.standingsLoading -> EsploraLoading(Modifier.weight(1f).fillMaxWidth())
            // An error and an empty table share one message; only the error case gets a retry
            // button, because onAction is null otherwise.
            state.standingsError || state.rows.isEmpty() -> EsploraMessage(
                title = if (state.standingsError) "Classifica non disponibile" else "Nessuna classifica per ${country.name}",
                message = if (state.standingsError) "Controlla la connessione e riprova." else "Per questo paese non ci sono ancora squadre da esplorare.",
                onAction = if (state.standingsError) remember(model) { { model.retryStandings() } } else null,
                modifier = Modifier.weight(1f).fillMaxWidth(),
            )
            else -> Row(
                modifier = Modifier.weight(1f).fillMaxWidth().padding(start = 24.dp, top = 10.dp, end = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // onPick selects a team in the view model. onExit returns whether focus could move
                // to the hero; if the hero is not composed (no selected team), requestFocus
                // throws, runCatching turns that into false, and the right key press is not
                // consumed.
                StandingsPanel(
                    state = state,
                    onPick = remember(model) { { row: DaznStandingRow -> model.selectTeam(row) } },
                    // Moves focus to the first hub row; false when the requester is not attached yet
                    onExit = remember { { runCatching { firstRowFocus.requestFocus() }.isSuccess } },
                    modifier = Modifier.width(TvSidebarWidth).fillMaxHeight().padding(bottom = 18.dp),
                )
                // Created inside the rows branch, so leaving this branch for loading or a message
                // drops the hub scroll position.
                val hubState = rememberLazyListState()
                val selectedKey = state.selected?.team
                // Runs on first composition and whenever the selected team name changes. Because
                // focusing a standings row selects it, scrolling through the table keeps snapping
                // the hub back to the hero at the top.
                LaunchedEffect(selectedKey) { hubState.scrollToItem(0, 0) }
                LazyColumn(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    state = hubState,
                    contentPadding = PaddingValues(bottom = 48.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    // false selects the TV spacing (no side padding); firstRowFocus lets the hero
                    // receive focus from the standings panel.
                    hubItems(state, false, firstRowFocus, EsploraTvRetryTeam(model))
                }
            }
        }
    }
}

@Composable
private fun EsploraCompact(state: EsploraUiState, country: DaznCountryDto, modifier: Modifier, topBar: @Composable () -> Unit, model: EsploraViewModel) {
    // Item indexes in this list are 0 for the header, 1 for the message or chips, and 2 onward for
    // the hub hero and the rest of the hub.
    val listState = rememberLazyListState()
    val selectedKey = state.selected?.team
    // When the selected team changes and the user has scrolled past the hero, the list jumps to
    // index 2 so the new team's hero is at the top. If the user is still at index 0 to 2, the
    // scroll is left alone and the header stays in view.
    LaunchedEffect(selectedKey) {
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
        // Builds the header, the standings slot and the hub items in the index order that the
        // LaunchedEffect above relies on.
        esploraCompactItems(state, model, topBar, country)
    }
}

private fun LazyListScope.esploraCompactItems(
    state: EsploraUiState,
    vm: EsploraViewModel,
    header: @Composable () -> Unit,
    country: DaznCountryDto,
) {
    // The header is always item 0, whatever the standings state is, so the shell content stays in
    // place while the data loads.
    item(key = "esp_header") { header() }
    when {
        // isPhone = true picks the two-box skeleton instead of the TV sidebar skeleton.
        state.standingsLoading -> item(key = "esp_loading") { EsploraLoading(isPhone = true) }
        // An error and an empty table share one message slot. Only the text differs, and only
        // the error offers a retry.
        state.standingsError || state.rows.isEmpty() -> item(key = "esp_msg") {
            // EsploraCompactStandingsError returns something that is invoked with this item scope
            // as its receiver.
            EsploraCompactStandingsError(state, country, vm)(this)
        }
        else -> {
            // Item 1 in the rows case; the hub items that follow start at index 2.
            item(key = "esp_chips") {
                EsploraCompactStandingsChips(state, vm)(this)
            }
            // compact = true gives 16dp side padding; no focus requester is passed, so the hero in
            // the compact layout gets no requester.
            hubItems(state, true, null, EsploraCompactRetryTeam(vm))
        }
    }
}


/**
 * Shows the standings as a bordered card with a title, optional column headers and a focus-managed
 * list of rows. Focus entering the list lands on the selected team when it is visible, each row
 * selects its team when focused, and a right press on any row calls onExit. selIndex falls back to
 * 0 when no row matches the selected team (or nothing is selected), so in that case the first row
 * is the one highlighted and given the focus requester.
 */
@OptIn(ExperimentalComposeUiApi::class)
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
    // indexOfFirst gives -1 when the selection is null or its team is not in the rows;
    // coerceAtLeast(0) turns that into row 0.
    val selIndex = state.rows.indexOfFirst { it.team == state.selected?.team }.coerceAtLeast(0)
    val hasStats = state.hasStats
    // The points column is forced on whenever stats are shown, so a stats table always ends with
    // points.
    val hasPoints = state.hasPoints || state.hasStats
    // Pre-scrolla in modo che la squadra selezionata sia visibile al primo frame.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs only on first composition of the panel. With selIndex 7 the
        // list starts at row 5, leaving two rows above the selected one; for indexes 0 to 2 no
        // scroll is needed.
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
                    // A null or blank competition leaves the title as just "CLASSIFICA"; otherwise
                    // " · " and the upper-cased competition name are appended.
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
        // The header row is drawn only when at least one numeric column exists; with neither, the
        // table is just position, crest and name.
        if (hasStats || hasPoints) StandingsHeaderRow(hasStats, hasPoints)
        // All'ingresso nella lista il focus va sulla riga selezionata se e' visibile,
        // altrimenti sulla destinazione predefinita.
        LazyColumn(
            state = listState,
            modifier = Modifier
                .weight(1f)
                .focusProperties {
                    // Evaluated each time focus enters the group. firstFocus is attached only to
                    // the selected row, which exists only while that row is laid out, so its
                    // visibility is checked first; if the row is off screen, Compose's default
                    // entry target is used.
                    enter = {
                        val visibleSelOnScreen = listState.layoutInfo.visibleItemsInfo
                            .any { it.index == selIndex }
                        if (visibleSelOnScreen) firstFocus else FocusRequester.Default
                    }
                }
                .focusGroup(),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // The index prefix keeps keys unique even if two rows carry the same team name, which
            // would otherwise crash the lazy list with duplicate keys.
            itemsIndexed(state.rows, key = { index, r -> "${index}_${r.team}" }) { index, r ->
                val selected = index == selIndex
                // Position prefers the row's rank and falls back to the 1-based list index when
                // rank is 0 or negative; for example, rank 0 at index 4 shows 5.
                StandingRowItem(
                    row = r,
                    position = if (r.rank > 0) r.rank else index + 1,
                    selected = selected,
                    showStats = hasStats,
                    showPoints = hasPoints,
                    onClick = { onPick(r) },
                    onRight = onExit,
                    modifier = if (selected) Modifier.focusRequester(firstFocus) else Modifier,
                )
            }
        }
    }
}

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
    // Draws one 44dp standings row as a focusable TV surface. Focusing the row runs onClick, so
    // moving the D-pad through the table selects each team in turn, and a right key-down is
    // consumed only when onRight returns true. Any other key, or a right press that onRight
    // refuses, falls through to normal focus movement.
    val shape = RoundedCornerShape(11.dp)
    // focusedScale 1f keeps focused rows from growing, so they do not overlap their neighbours in
    // the tight 2dp-spaced list.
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
                // The selected but unfocused row gets a thin half-opaque accent outline, so the
                // selection stays visible after focus moves to the hub.
                Border(
                    border = BorderStroke(1.dp, SportGo.accent.copy(alpha = 0.45f)),
                    shape = shape
                )
            } else {
                // Unselected rows have no outline until they are focused.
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
        // The fixed widths here (24dp position, 8dp + 26dp crest + 10dp gaps, StatColW, PtColW)
        // must match StandingsHeaderRow for the labels to line up.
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
            // This spacer, the 26dp crest and the 10dp spacer add up to the 44dp gap that
            // StandingsHeaderRow leaves before "SQUADRA".
            Spacer(Modifier.width(8.dp))
            // The crest gets both the logo and the team name; DaznCrest is the same component used
            // in the hub hero and the chips.
            DaznCrest(logoUrl = row.logo, teamName = row.team, size = 26.dp)
            Spacer(Modifier.width(10.dp))
            // The name takes all remaining width with weight(1f), so long names are ellipsized
            // instead of pushing the number columns.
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
                // Four cells in the same order as the header labels G, V, N, P.
                StatCell(row.played, selected)
                StatCell(row.win,    selected)
                StatCell(row.draw,   selected)
                StatCell(row.loss,   selected)
            }
            // Punti — solo con showPoints
            if (showPoints) {
                // Rendered from row.points even when points are shown only because stats are on.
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
 * One fixed-width numeric cell, centred, brighter on the selected row.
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

/**
 * Draws the column titles above the standings list and a 1dp divider under them. The local H
 * helper only fixes width, alignment and style; the spacer between "#" and "SQUADRA" reproduces
 * the row's spacer-crest-spacer width, so every label sits over its data.
 */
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
            // 24dp matches the position text width in StandingRowItem.
            H("#", 24.dp)
            // 8dp + 26dp + 10dp = 44dp, the same as the row's spacer, crest size and second
            // spacer, so "SQUADRA" starts where team names start.
            Spacer(Modifier.width(8.dp + 26.dp + 10.dp))
            // Takes the remaining width like the team name in each row, which keeps the stat
            // labels pushed to the right edge.
            Text("SQUADRA", Modifier.weight(1f), maxLines = 1,
                style = MaterialTheme.typography.labelSmall.copy(color = SportGo.faint, fontSize = 10.sp, fontWeight = FontWeight.Black, letterSpacing = 0.8.sp))
            if (showStats) {
                // Same StatColW width and order as the four StatCell calls in StandingRowItem.
                H("G", StatColW); H("V", StatColW); H("N", StatColW); H("P", StatColW)
            }
            // Right-aligned and in accent colour, matching the right-aligned points text in each
            // row.
            if (showPoints) H("PT", PtColW, SportGo.accent, TextAlign.End)
        }
        // Divider between the header and the first row, with a 4dp gap below it.
        Box(Modifier.fillMaxWidth().height(1.dp).background(SportGo.line))
        Spacer(Modifier.height(4.dp))
    }
}

/*
 * Standings header label followed by a horizontal row of team chips.
 * On first composition the list is scrolled so the selected team sits
 * near the start of the row.
 */
@Composable
internal fun StandingsChips(state: EsploraUiState, onSelect: (DaznStandingRow) -> Unit) {
    // Shows the standings title and a horizontal strip of clickable team chips. The selected team
    // is the one whose name matches the selection; when there is no match, no chip is drawn as
    // active, even though selIdx falls back to 0 for the initial scroll.
    val listState = rememberLazyListState()
    val selIdx = state.rows.indexOfFirst { it.team == state.selected?.team }.coerceAtLeast(0)
    LaunchedEffect(Unit) {
        // Runs only on first composition. With selIdx 5 the row starts at chip 4, so the selected
        // chip is second from the left; indexes 0 and 1 are already visible.
        if (selIdx > 1) listState.scrollToItem(selIdx - 1)
    }
    Column {
        Row(
            modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.size(8.dp).clip(RoundedCornerShape(2.dp)).background(SportGo.accent))
            Spacer(modifier = Modifier.width(8.dp))
            // Same title rule as the TV panel: the competition is appended only when it is
            // non-blank.
            Text(
                text = "CLASSIFICA" + (state.competition?.takeIf { it.isNotBlank() }
                    ?.let { " · ${it.uppercase()}" } ?: ""),
                style = MaterialTheme.typography.labelMedium.copy(color = SportGo.textSub, fontSize = 11.sp,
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
            // Keys combine index and team name so duplicate names still get distinct keys.
            itemsIndexed(rows, key = { i, r -> "${i}_${r.team}" }) { idx, r ->
                val active = r.team == state.selected?.team
                // The active chip gets a white outline; rows flagged dazn get an accent outline;
                // all others get the plain line colour.
                val borderCol = when {
                    active -> Color.White
                    r.dazn -> SportGo.accent
                    else -> SportGo.line
                }
                // Fill follows the same order: solid accent for the active chip, a light accent
                // tint for dazn rows, and the card colour otherwise.
                val bgCol = if (active) SportGo.accent
                    else if (r.dazn) SportGo.accent.copy(alpha = 0.14f) else SportGo.cardTop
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
                    // Chips number by list position (idx + 1) and do not use row.rank, unlike the
                    // TV panel.
                    Text(
                        text = "${idx + 1}",
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = if (active) Color.White else SportGo.faint,
                            fontSize = 11.sp, fontWeight = FontWeight.Black))
                    // The crest and its leading spacer are skipped entirely when crestUrl is null,
                    // so chips without a crest stay compact.
                    if (r.crestUrl != null) {
                        Spacer(modifier = Modifier.width(8.dp))
                        DaznCrest(logoUrl = r.crestUrl, teamName = r.team, size = 14.dp)
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    // softWrap = false with Clip keeps each chip on one line; a long name is cut
                    // at the chip edge.
                    Text(
                        text = r.team,
                        style = MaterialTheme.typography.labelMedium.copy(
                            color = if (active) Color.White else SportGo.textSub,
                            fontSize = 11.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold),
                        maxLines = 1, overflow = TextOverflow.Clip, softWrap = false)
                }
            }
        }
    }
}

// Builds the list items of the team hub (hero, messages, news, roster rows, story and skeleton) from the current UI state.
private fun LazyListScope.hubItems(ui: EsploraUiState,compact: Boolean,heroFr: FocusRequester?,onRetry: () -> Unit) {
    // Without a selected team nothing is added, so the list holds no hero and the TV focus
    // requester has nothing to attach to.
    val row = ui.selected ?: return
    // Compact lists have no outer padding, so each hub item adds 16dp on both sides; in the TV
    // layout the surrounding Row already pads.
    val side = if (compact) 16.dp else 0.dp
    val hub = ui.hub
    // The loaded team data, or null in any other hub state; the hero then falls back to the
    // standings row's name and logo.
    val playableTeam = (hub as? TeamHubState.Ready)?.team
    // The hero is always added first, in every hub state, so the focus target and the team's
    // header stay in place while data loads or fails.
    item(key = "hub_hero") { HubHero(row,playableTeam,ui.hub is TeamHubState.Loading,compact,heroFr,Modifier.padding(horizontal = side)) }
    when (hub) {
        is TeamHubState.Idle,is TeamHubState.Loading -> item(key = "hub_skeleton") {
            HubSkeleton(compact, Modifier.padding(horizontal = side))
        }
        is TeamHubState.Error -> item(key = "hub_error") {
            // onRetry is passed as the action, so this message always shows a retry button.
            EsploraMessage(
                "Dati squadra non disponibili",
                "Non riesco a caricare ${row.team}. Riprova tra poco.",
                onRetry,
                Modifier.fillMaxWidth().height(180.dp).padding(horizontal = side),
            )
        }
        is TeamHubState.Ready -> {
            val team = hub.team
            // Blank-titled news items are dropped before the limit, so up to 8 visible articles
            // remain; for example, 10 items with 3 blank titles give 7.
            val presentedNews = team.news.filter { it.title.isNotBlank() }.take(8)
            val rosterPlayers = team.roster.filter { it.name.isNotBlank() }
            val descriptionText = team.description?.trim().orEmpty()
            // Trophies, stadium and founded count as content because the hero shows them; the
            // empty message appears only when none of these sources has anything.
            val hasDisplayableData = presentedNews.isNotEmpty() ||rosterPlayers.isNotEmpty() ||descriptionText.isNotEmpty() ||team.trophies.isNotEmpty() ||!team.stadium.isNullOrBlank() ||!team.founded.isNullOrBlank()

            if (!hasDisplayableData) item(key = "hub_empty") {
                EsploraMessage("Nessun dato disponibile","Per ${row.team} non ci sono ancora informazioni, news o rosa.",null,Modifier.fillMaxWidth().height(160.dp).padding(horizontal = side),)
            }
            if (presentedNews.isNotEmpty()) item(key = "hub_news") {
                NewsSection(presentedNews, compact, Modifier.padding(horizontal = side))
            }
            if (rosterPlayers.isNotEmpty()) {
                item(key = "hub_roster_h") {
                    SectionHeader("ROSA", "${rosterPlayers.size} giocatori", Modifier.padding(horizontal = side))
                }
                // For example, 7 players become rows of 3, 3 and 1; each row is a separate lazy
                // item keyed by its index.
                val rows = rosterPlayers.chunked(3)
                itemsIndexed(rows, key = { index, _ -> "hub_roster_$index" }) { _, cards ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = side),
                        horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Every card gets weight 1, so the three slots share the width evenly.
                        cards.forEach { PlayerCard(it, compact, Modifier.weight(1f)) }
                        // Fill incomplete rows so every card keeps the same width.
                        repeat(3 - cards.size) { Spacer(Modifier.weight(1f)) }
                    }
                }
            }
            // The description was already trimmed above, so whitespace-only text shows no story
            // section.
            if (descriptionText.isNotEmpty()) item(key = "hub_story") {
                StorySection(descriptionText,compact,Modifier.padding(horizontal = side))
            }
        }
    }
}

@Composable
private fun HubHero(
    row: DaznStandingRow,
    dto: TeamHubDto?,
    loading: Boolean,
    compact: Boolean,
    requester: FocusRequester?,
    modifier: Modifier = Modifier,
) {
    // Draws the team's header card: crest, name, facts or a loading bar, and trophy pills, over a
    // gradient with a team-tinted glow. Loaded hub data overrides the standings row's name and
    // logo only when non-blank. The card is a clickable TV surface with an empty action, so it can
    // hold focus and carry the requester used by the standings panel.
    val shape = RoundedCornerShape(if (compact) 18.dp else 22.dp)
    // Blank or missing names in the loaded data fall back to the standings row's team name.
    val team = dto?.name?.takeIf(String::isNotBlank) ?: row.team
    val badge = dto?.badge?.takeIf(String::isNotBlank) ?: row.logo
    // Built from the standings row's name and not the loaded name, so the tint does not change
    // when hub data arrives.
    val ambient = teamAmbientColor(row.team, competitionColor(null))

    // Each fact is included only when present and non-blank; founded is shown as "Fondata nel"
    // followed by its value, then stadium, then location.
    val facts = listOfNotNull(
        dto?.founded?.takeIf(String::isNotBlank)?.let { "Fondata nel $it" },
        dto?.stadium?.takeIf(String::isNotBlank),
        dto?.location?.takeIf(String::isNotBlank),
    )

    // onClick = {} makes the surface focusable without doing anything when pressed; the requester,
    // when given, is attached here.
    Surface(
        onClick = {},
        modifier = modifier
            .fillMaxWidth()
            .then(if (requester != null) Modifier.focusRequester(requester) else Modifier),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = SportGo.cardBottom,
            focusedContainerColor = SportGo.cardBottom,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, SportGo.line), shape = shape),
            focusedBorder = Border(BorderStroke(2.dp, SportGo.accent), shape = shape),
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = androidx.tv.material3.Glow(
                elevationColor = SportGo.accent.copy(alpha = 0.35f),
                elevation = 16.dp,
            ),
        ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(listOf(Color(0xFF141A26), SportGo.cardBottom)),
                )
                // Team-tinted glow near the top-left corner
                .drawBehind {
                    // The radial glow is centred at 12% of the width on the top edge with a radius
                    // of 60% of the width; on a 1000px-wide card that is centre (120, 0) and
                    // radius 600.
                    drawRect(
                        Brush.radialGradient(
                            colors = listOf(
                                ambient.copy(alpha = 0.42f),
                                Color.Transparent,
                            ),
                            center = Offset(size.width * 0.12f, 0f),
                            radius = size.width * 0.6f,
                        ),
                    )
                }
                .padding(
                    horizontal = if (compact) 18.dp else 28.dp,
                    vertical = if (compact) 18.dp else 26.dp,
                ),
        ) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    DaznCrest(
                        logoUrl = badge,
                        teamName = team,
                        size = if (compact) 72.dp else 96.dp,
                    )
                    Spacer(Modifier.width(if (compact) 16.dp else 22.dp))
                    Column(Modifier.weight(1f)) {
                        Text(
                            team,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.headlineMedium.copy(
                                color = SportGo.textHi,
                                fontWeight = FontWeight.Black,
                                fontSize = if (compact) 22.sp else 30.sp,
                            ),
                        )
                        Spacer(Modifier.height(6.dp))
                        // Facts win over the loading bar; the shimmer bar shows only while loading
                        // with no facts, and a loaded team without facts shows nothing here.
                        if (facts.isNotEmpty()) {
                            FlowRow(
                                horizontalArrangement = Arrangement.spacedBy(14.dp),
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                facts.forEach { fact ->
                                    Text(
                                        fact,
                                        maxLines = 1,
                                        style = (if (compact)
                                            MaterialTheme.typography.labelSmall
                                        else MaterialTheme.typography.bodyMedium).copy(
                                            color = SportGo.textSub,
                                            fontWeight = FontWeight.SemiBold,
                                        ),
                                    )
                                }
                            }
                        } else if (loading) {
                            Box(
                                Modifier
                                    .width(220.dp)
                                    .height(14.dp)
                                    .clip(RoundedCornerShape(6.dp))
                                    .tvShimmer(),
                            )
                        }
                    }
                }
                // Trophies with blank titles are dropped; with no hub data the list is empty and
                // the whole trophy block, including its spacer, is skipped.
                val trophies = dto?.trophies.orEmpty().filter { it.title.isNotBlank() }
                if (trophies.isNotEmpty()) {
                    Spacer(Modifier.height(if (compact) 14.dp else 18.dp))
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // count is shown only when it parses as an integer above 1: "3" gives the
                        // title followed by "×3", while "1", a missing value or a non-numeric
                        // value shows the title alone.
                        trophies.forEach { trophy ->
                            val count = trophy.count?.toIntOrNull()?.takeIf { it > 1 }
                            // Each pill is a focusable surface with no action, so the D-pad can
                            // move across trophies inside the hero.
                            Surface(
                                onClick = {},
                                shape = ClickableSurfaceDefaults.shape(
                                    shape = RoundedCornerShape(999.dp),
                                ),
                                colors = ClickableSurfaceDefaults.colors(
                                    containerColor = Color.White.copy(alpha = 0.06f),
                                    focusedContainerColor = Color.White.copy(alpha = 0.1f),
                                ),
                                scale = ClickableSurfaceDefaults.scale(),
                            ) {
                                Row(
                                    Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Icon(
                                        Icons.Default.EmojiEvents,
                                        null,
                                        tint = SportGo.live,
                                        modifier = Modifier.size(14.dp),
                                    )
                                    Spacer(Modifier.width(6.dp))
                                    Text(
                                        if (count != null) "${trophy.title} ×$count" else trophy.title,
                                        maxLines = 2,
                                        style = MaterialTheme.typography.labelMedium.copy(
                                            color = SportGo.textHi,
                                            fontWeight = FontWeight.Bold,
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Title with an optional dot-prefixed subtitle, aligned on their bottom edges.
 */
@Composable
private fun SectionHeader(
    title: String,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(bottom = 2.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        Text(
            title,
            style = MaterialTheme.typography.titleMedium.copy(
                color = SportGo.textHi,
                fontSize = 16.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 1.sp,
            ),
        )
        // The subtitle is only shown when it has visible text.
        if (!subtitle.isNullOrBlank()) {
            Spacer(Modifier.width(10.dp))
            Text(
                "· $subtitle",
                style = MaterialTheme.typography.labelMedium.copy(
                    color = SportGo.faint,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }
    }
}

@Composable
private fun NewsSection(
    list: List<TeamNewsDto>,
    compact: Boolean,
    modifier: Modifier = Modifier,
) {
    // Rebuilt only when the list changes; the NOW flags therefore reflect the clock at the moment
    // the list was built.
    val items = remember(list) { buildNewsUi(list) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The subtitle is fixed text and does not depend on where the items came from.
        SectionHeader("NEWS", "in diretta · Google News")
        Spacer(Modifier.height(2.dp))
        // Items are drawn in a plain Column, not lazily, because the whole section is one item of
        // the outer lazy list.
        items.forEach { n -> NewsCard(n, compact) }
    }
}

@Composable
private fun NewsCard(ui: NewsUi, compact: Boolean) {
    // Shows one news article: upper-cased source, an optional NOW badge, a title of up to three
    // lines and a relative or calendar date. The surface has no action and only gives focus
    // feedback, a small 1.01 scale and an accent border.
    val shape = RoundedCornerShape(14.dp)
    Surface(
        onClick = {},
        modifier = Modifier.fillMaxWidth(),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = SportGo.cardTop,
            focusedContainerColor = SportGo.cardTop,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.01f),
        border = ClickableSurfaceDefaults.border(
            border = Border(border = BorderStroke(1.dp, SportGo.line), shape = shape),
            focusedBorder = Border(border = BorderStroke(2.dp, SportGo.accent), shape = shape),
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(elevationColor = SportGo.accent.copy(0.30f), elevation = 12.dp),
        ),
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(SportGo.cardTop, SportGo.cardBottom)))
                .padding(horizontal = 16.dp, vertical = 13.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null source becomes an empty label; Locale.ROOT keeps upper-casing independent
                // of the device language.
                Text(
                    text = (ui.item.source ?: "").uppercase(Locale.ROOT),
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = SportGo.accent,
                        fontWeight = FontWeight.Black,
                        fontSize = 11.sp,
                        letterSpacing = 0.5.sp,
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                // The badge is set by buildNewsUi and can appear only on the first two items after
                // sorting.
                if (ui.now) {
                    Spacer(Modifier.width(9.dp))
                    Text(
                        text = "● NOW",
                        modifier = Modifier
                            .clip(RoundedCornerShape(50))
                            .background(SportGo.live)
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = Color.White,
                            fontWeight = FontWeight.Black,
                            fontSize = 10.sp,
                        ),
                    )
                }
            }
            Spacer(Modifier.height(5.dp))
            Text(
                text = ui.item.title,
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = SportGo.textHi,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = (if (compact) 14 else 15).sp,
                    lineHeight = (if (compact) 20 else 21).sp,
                ),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
            // A blank label (a future time, or no raw date) removes the date line and its spacer.
            val dateLabel = formatNewsDate(ui.item.publishedAt, ui.millis).takeIf { it.isNotBlank() }
            if (dateLabel != null) {
                Spacer(Modifier.height(5.dp))
                Text(
                    text = dateLabel,
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = SportGo.faint,
                        fontWeight = FontWeight.Medium,
                        fontSize = 11.5.sp,
                    ),
                )
            }
        }
    }
}

private fun buildNewsUi(news: List<TeamNewsDto>): List<NewsUi> {
    // Pairs each article with its parsed time, sorts newest first, and marks NOW flags. The
    // 48-hour check and the top-two limit are both applied here, using one clock reading for the
    // whole list.
    val now = System.currentTimeMillis()
    val hourMs = 3_600_000L
    val dayMs = 24 * hourMs
    // Each article is parsed once here, and the pair is reused for both sorting and the freshness
    // check.
    val keyed = news.map { it to parseNewsMillis(it.publishedAt) }
    // Ordine: il più recente in cima. Gli articoli senza data in fondo (ordine
    // stabile rispetto all'input). sortedByDescending è stabile,
    // quindi i null (Long.MIN_VALUE) restano raggruppati e nel loro ordine originale.
    val sorted = keyed.sortedByDescending { it.second ?: Long.MIN_VALUE }
    // Se NESSUN articolo ha data, quelli senza data contano come recenti.
    val anyDated = keyed.any { it.second != null }
    // For example, A one hour old, B undated and C three days old sort to A, C, B; only A gets
    // NOW, because C is older than 48 hours and B is undated while other items have dates. If all
    // items are undated, the first two get NOW.
    return sorted.mapIndexed { idx, (item, millis) ->
        val fresh = if (millis != null) (now - millis) <= 2 * dayMs else !anyDated
        // NOW solo sulle prime 2 notizie e solo se recenti (≤ 48h).
        NewsUi(item, millis, now = idx < 2 && fresh)
    }
}

/**
 * Returns epoch milliseconds for the first format that parses, or null when the text is null,
 * blank or matches none. The formats are tried in order: ISO-8601 with an offset, RFC 1123, then a
 * zone-less date-time (a space between date and time is accepted) read as UTC.
 */
private fun parseNewsMillis(raw: String?): Long? {
    val s = raw?.trim().orEmpty()
    if (s.isEmpty()) return null
    // return inside the inline runCatching exits parseNewsMillis with the value; a parse exception
    // is caught and the next format is tried.
    runCatching { return OffsetDateTime.parse(s).toInstant().toEpochMilli() }
    runCatching { return ZonedDateTime.parse(s, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() }
    // Replacing the space with T lets the ISO local parser accept "date time" text; having no
    // zone, it is read as UTC.
    runCatching { return LocalDateTime.parse(s.replace(' ', 'T')).toInstant(ZoneOffset.UTC).toEpochMilli() }
    return null
}

/**
 * Turns an article time into a label. With no parsed time the raw text is shown trimmed (empty for
 * null); a time in the future gives an empty label, which NewsCard hides.
 */
private fun formatNewsDate(raw: String?, millis: Long?): String {
    if (millis == null) return raw?.trim().orEmpty()
    // Uses its own clock reading, so the label can be slightly newer than the NOW flag computed
    // when the list was built.
    val diff = System.currentTimeMillis() - millis
    if (diff < 0) return ""
    val min = 60_000L
    val hour = 60 * min
    val day = 24 * hour
    return when {
        // Minutes are floored with at least 1: 20 seconds gives "1 min fa" and 59 minutes gives
        // "59 min fa"; 90 minutes falls to the next case and, by integer division, gives "1 h fa".
        diff < hour -> "${(diff / min).coerceAtLeast(1)} min fa"
        diff < day -> "${diff / hour} h fa"
        // From one to seven days, the day, month and time are shown in the device's time zone;
        // from seven days on, the day, month and year.
        diff < 7 * day -> Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).format(NewsDayTimeFmt)
        else -> Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).format(NewsDayFmt)
    }
}

@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
private fun PlayerCard(
    dto: TeamPlayerDto,
    compact: Boolean,
    modifier: Modifier = Modifier,
) {
    // Draws one roster card: a photo area of fixed height with the shirt number in its top-left
    // corner, then the name and, when present, the position. Cards are sized by the weight passed
    // in from hubItems, so three share a row.
    val photoSize = if (compact) 78.dp else 96.dp
    Surface(
        onClick = {},
        shape = ClickableSurfaceDefaults.shape(
            shape = RoundedCornerShape(14.dp),
        ),
        colors = ClickableSurfaceDefaults.colors(
            containerColor      = SportGo.cardTop,
            focusedContainerColor = SportGo.cardTop,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, SportGo.line),
                shape = RoundedCornerShape(14.dp),
            ),
            focusedBorder = Border(
                border = BorderStroke(2.dp, SportGo.accent),
                shape = RoundedCornerShape(14.dp),
            ),
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(
                elevationColor = SportGo.accent.copy(alpha = 0.4f),
                elevation = 14.dp,
            ),
        ),
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(SportGo.cardTop, SportGo.cardBottom),
                    ),
                )
                .padding(horizontal = 8.dp, vertical = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The fixed height keeps all cards in a row aligned whether the photo loads, fails or
            // is replaced by initials.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(photoSize),
                contentAlignment = Alignment.BottomCenter,
            ) {
                PlayerPhoto(dto, size = photoSize)
                // Numero di maglia sovrapposto in alto a sinistra sulla foto.
                if (!dto.number.isNullOrBlank()) {
                    Text(
                        text = dto.number,
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = SportGo.faint,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Black,
                        ),
                        modifier = Modifier.align(Alignment.TopStart),
                    )
                }
            }

            Spacer(Modifier.height(8.dp))

            // Names are limited to one line so cards in a row keep the same height.
            Text(
                text = dto.name,
                style = MaterialTheme.typography.labelLarge.copy(
                    color = SportGo.textHi,
                    fontSize = if (compact) 12.sp else 13.sp,
                    fontWeight = FontWeight.Bold,
                ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Blank or missing positions add no line at all.
            if (!dto.position.isNullOrBlank()) {
                Text(
                    text = dto.position,
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = SportGo.accent,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

// Shows the player's photo; falls back to a circle with the initials when
// there is no photo or it failed to load.
@Composable
private fun PlayerPhoto(dto: TeamPlayerDto, size: Dp) {
    // Keyed on the photo URL, so a player with a new URL gets a fresh attempt instead of keeping
    // an earlier failure.
    var failed by remember(dto.photo) { mutableStateOf(false) }
    // Blank URLs count as no photo and go straight to the initials.
    val photo = dto.photo?.takeIf { it.isNotBlank() }

    if (photo != null && !failed) {
        val ctx = LocalContext.current
        // The request is rebuilt only when the URL changes; it decodes to at most 256x256 pixels
        // and fades in over 150 ms.
        val req = remember(photo) {
            ImageRequest.Builder(ctx).data(photo).size(256, 256).crossfade(150).build()
        }
        // onError flips failed, which recomposes this call into the initials branch.
        AsyncImage(
            model = req,
            contentDescription = dto.name,
            onError = { failed = true },
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.Fit,
            modifier = Modifier.fillMaxWidth().height(size),
        )
    } else {
        // The circle is 70% of the photo size and the initials use 22% of its dp value as sp: at
        // 96dp that is a 67.2dp circle with 21.12sp text.
        Box(
            Modifier.size(size * 0.7f).clip(CircleShape)
                .background(Brush.linearGradient(listOf(Color(0xFF2A3344), Color(0xFF1A2230)))),
            Alignment.Center,
        ) {
            Text(teamInitials(dto.name),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = SportGo.textSub, fontSize = (size.value * 0.22f).sp, fontWeight = FontWeight.Black
                ))
        }
    }
}

@Composable
private fun StorySection(text: String, compact: Boolean, modifier: Modifier = Modifier) {
    // Shows the team's description under a "STORIA" header inside a transparent surface that only
    // gets an outline when focused, so the D-pad can land on the text.
    val shape = RoundedCornerShape(14.dp)
    // Long stories are cut at 1100 characters with an ellipsis.
    val clean = if (text.length > 1_100) text.take(1_100).trimEnd() + "…" else text
    // The text passed on is the shortened one: a 1,500-character story keeps its first 1,100
    // characters, trailing whitespace is trimmed, and "…" is added; a story of 1,100 characters or
    // fewer is shown unchanged.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionHeader("STORIA")
        Surface(
            onClick = {},
            shape = ClickableSurfaceDefaults.shape(shape),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
            colors = ClickableSurfaceDefaults.colors(containerColor = Color.Transparent, focusedContainerColor = Color.Transparent),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(androidx.compose.foundation.BorderStroke(2.dp, SportGo.accent), shape = shape)
            ),
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                clean,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 6.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = SportGo.textSub, fontSize = if (compact) 13.sp else 14.sp, lineHeight = if (compact) 21.sp else 23.sp
                ),
            )
        }
    }
}

/** Placeholder "scheletro" a shimmer per una sezione hub. */
@Composable
private fun HubSkeleton(isPhone: Boolean, modifier: Modifier = Modifier) {
    // Stands in for the hub sections while data loads: a title bar and three tiles, then a second
    // title bar and a row of equal-width cards, three on phones and four otherwise.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Titolo sezione + tile.
        Box(Modifier.width(90.dp).height(16.dp).clip(RoundedCornerShape(6.dp)).tvShimmer())
        // Three full-width tiles, slightly shorter on phones.
        repeat(3) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(if (isPhone) 70.dp else 76.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .tvShimmer(),
            )
        }
        Spacer(Modifier.height(6.dp))
        Box(Modifier.width(70.dp).height(16.dp).clip(RoundedCornerShape(6.dp)).tvShimmer())
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // weight(1f) splits the row evenly among the placeholder cards.
            repeat(if (isPhone) 3 else 4) {
                Box(
                    Modifier
                        .weight(1f)
                        .height(if (isPhone) 120.dp else 140.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .tvShimmer(),
                )
            }
        }
    }
}

/** Scheletro di caricamento della schermata Esplora. */
@Composable
private fun EsploraLoading(modifier: Modifier = Modifier, isPhone: Boolean = false) {
    // Phone: a pill-shaped bar and one large block, with the same 16dp side padding as the compact
    // list items.
    if (isPhone) {
        // Phone: due box a tutta larghezza in colonna.
        Column(
            modifier = modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Box(Modifier.fillMaxWidth().height(42.dp).clip(RoundedCornerShape(50)).tvShimmer())
            Box(Modifier.fillMaxWidth().height(130.dp).clip(RoundedCornerShape(18.dp)).tvShimmer())
        }
    } else {
        // Layout a due colonne: barra laterale + contenuto.
        Row(
            modifier = modifier.padding(horizontal = 24.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Uses TvSidebarWidth like StandingsPanel, so the layout does not jump sideways when
            // the standings replace this skeleton.
            Column(
                modifier = Modifier.width(TvSidebarWidth).fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Eight placeholder rows of 46dp, close to the 44dp height of a standings row.
                repeat(8) {
                    Box(Modifier.fillMaxWidth().height(46.dp).clip(RoundedCornerShape(11.dp)).tvShimmer())
                }
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // One 150dp block with 22dp corners, the same corner radius as the TV hub hero.
                Box(Modifier.fillMaxWidth().height(150.dp).clip(RoundedCornerShape(22.dp)).tvShimmer())
            }
        }
    }
}

// Centred message with a title, a body text and an optional action button.
@Composable
internal fun EsploraMessage(
    title: String,
    message: String,
    onAction: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Centres a title and body text, and adds a "Riprova" button only when onAction is not null.
    // The same composable serves the standings error or empty state on TV, and the hub error and
    // empty messages in both layouts.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge.copy(
                color = SportGo.textHi, fontSize = 18.sp, fontWeight = FontWeight.Bold,
            ),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 24.dp),
            style = MaterialTheme.typography.bodyMedium.copy(color = SportGo.textSub, fontSize = 14.sp),
            textAlign = TextAlign.Center,
        )
        if (onAction != null) {
            Spacer(Modifier.height(14.dp))
            val shape = RoundedCornerShape(50)
            // onAction is wired both as the surface's onClick and through tvTouchClick, and the
            // button grows to 1.06 with a white outline when focused.
            Surface(
                onClick = onAction,
                modifier = Modifier.height(40.dp).tvTouchClick(onAction),
                shape = ClickableSurfaceDefaults.shape(shape = shape),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = SportGo.accent, contentColor = SportGo.ink,
                    focusedContainerColor = SportGo.accent, focusedContentColor = SportGo.ink,
                ),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
                border = ClickableSurfaceDefaults.border(
                    focusedBorder = Border(
                        border = BorderStroke(2.dp, Color.White), inset = 0.dp, shape = shape,
                    ),
                ),
            ) {
                Box(Modifier.padding(horizontal = 20.dp), contentAlignment = Alignment.Center) {
                    Text(
                        "Riprova", maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = SportGo.ink, fontWeight = FontWeight.Bold,
                        ),
                    )
                }
            }
        }
    }
}
