/*
 * Draws a full-screen TV guide over the player: a header for the focused channel, a row of
 * category chips, an hour ruler, and a lazy list of channel rows whose program blocks share one
 * horizontal time axis. LiveEpgGridOverlay owns the shared state and passes it to each GridRow
 * through row-content objects. That state is a scroll offset in minutes, a "now" clock refreshed
 * every 30 seconds, the focused cell, and the list states. Every x position is minutes since a
 * fixed origin, times a dp-per-minute scale, minus the scroll. Rows report focus, left/right
 * scrolling and OK back up; zapping needs a stream URL from the view model.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.presentation.common.tvTouchClick
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

/**
 * Accent red for the title, selected chips, focused and current channel cells, the on-air border
 * and the now line.
 */
private val GridRed = Color(0xFFE50914)
private val GridBg = Color(0xF2060606)
/**
 * Faint fill shared by idle channel cells, off-air program blocks and the empty-row placeholder.
 */
private val CellBg = Color.White.copy(alpha = 0.06f)

/** Ore coperte dalla griglia (come le pagine EPG richieste dal view model). */
private const val GRID_SPAN_MIN = 8 * 60f

/** Passo dello scorrimento orizzontale col D-pad, in minuti. */
private const val GRID_STEP_MIN = 30f

/**
 * Guida TV a griglia: categorie in alto, un canale per riga con i programmi sulla linea del
 * tempo (8 ore da adesso). OK su una riga avvia il canale con [onZap] (canale e URL).
 */
@Composable
fun LiveEpgGridOverlay(
    currentStreamId: Long?,
    onZap: (LiveChannelDto, String) -> Unit,
    onDismiss: () -> Unit,
    viewModel: LiveZapperViewModel = hiltViewModel(),
) {
    // Back is consumed here and routed to onDismiss while the overlay is in composition.
    BackHandler(onBack = onDismiss)
    // Runs once per entry into composition; retryPartialGridPages is only reached after load has
    // returned, in that order.
    LaunchedEffect(Unit) {
        viewModel.load(currentStreamId)
        viewModel.retryPartialGridPages()
    }
    val categories by viewModel.categories.collectAsStateWithLifecycle()
    // Channels and the selected category are kept as State objects, not delegated values. This
    // lets snapshotFlow and the row and collector helpers read the current value when they run,
    // not the one from this composition.
    val channelsState = viewModel.channels.collectAsStateWithLifecycle()
    val selectedCatIdState = viewModel.selectedCategoryId.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    // Horizontal scroll of the time axis, measured in minutes from origin, not pixels. The ruler,
    // every row and the drag handler read this one value, so they move together. Its bound is
    // maxScroll.
    val scroll = remember { Animatable(0f) }
    val listState = rememberLazyListState()
    val catState = rememberLazyListState()
    // A single FocusRequester, shared by the page collector and the row content together with
    // focusIdx.
    val targetFocus = remember { FocusRequester() }
    // Clock for the now line and on-air highlights; the loop below advances it, so these move in
    // 30-second jumps rather than continuously.
    val nowState = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Channel and optional program shown in the header. It stays null until a row reports focus,
    // and until then the header shows only the title.
    val focusedState = remember { mutableStateOf<GridFocus?>(null) }
    LaunchedEffect(Unit) {
        // Loops until the effect leaves composition; cancellation ends it inside delay.
        while (true) {
            delay(30_000)
            nowState.longValue = System.currentTimeMillis()
        }
    }
    // Alla prima apertura e a ogni cambio di categoria: pagina EPG, scroll e focus sul canale.
    LaunchedEffect(Unit) {
        // Emits only when the pair changes, because snapshotFlow skips equal values. That means
        // the list turning empty or non-empty, or the category id changing. New channel contents
        // that leave the list non-empty do not emit.
        snapshotFlow { channelsState.value.isNotEmpty() to selectedCatIdState.value }
            .collect(GridPageCollector(viewModel, coroutineScope, scroll, channelsState, currentStreamId, listState, targetFocus))
    }
    // Restarts, cancelling any scroll still running, whenever the category list or the selected id
    // changes.
    LaunchedEffect(categories, selectedCatIdState.value) {
        CategoryScrollEffect(categories, selectedCatIdState, catState).scrollToSelectedCategory()
    }

    // Layouts narrower than 620 dp shrink the channel column, the rows and the time scale. At 5 dp
    // per minute the 480-minute span is 2400 dp wide; at 3 dp per minute it is 1440 dp.
    val compact = LocalConfiguration.current.screenWidthDp < 620
    val channelCol = if (compact) 120.dp else 220.dp
    val rowH = if (compact) 56.dp else 64.dp
    val dpPerMin = if (compact) 3.dp else 5.dp
    // Pixel form of the scale, for the offset lambdas, which place in pixels.
    val dpPerMinPx = with(LocalDensity.current) { dpPerMin.toPx() }
    // Inizio della linea del tempo: la mezz'ora in corso.
    val origin = remember { (System.currentTimeMillis() / 1_800_000L) * 1_800_000L }
    val channels = channelsState.value
    // Row of the playing channel. The -1 result for a null or absent id is coerced to 0, so the
    // first row is used.
    val focusIdx = channels.indexOfFirst { currentStreamId != null && it.streamId == currentStreamId }.coerceAtLeast(0)

    BoxWithConstraints(Modifier.fillMaxSize().background(GridBg)) {
        // Minutes that fit beside the channel column after the 24 dp side padding on each side.
        // For example, at 960 dp non-compact: (960 − 220 − 48) / 5 = 138.4 minutes. The value is
        // never below 1.
        val visibleMin = ((maxWidth - channelCol - 48.dp) / dpPerMin).coerceAtLeast(1f)
        // Farthest scroll in minutes: 480 − 138.4 = 341.6 in that example, or 0 when the whole
        // span fits.
        val maxScroll = (GRID_SPAN_MIN - visibleMin).coerceAtLeast(0f)
        Column(Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("GUIDA TV", color = GridRed, fontSize = 20.sp, fontWeight = FontWeight.Black)
                Spacer(Modifier.width(16.dp))
                val focused = focusedState.value
                if (focused != null) {
                    val now = nowState.longValue
                    // Prefers the program the focused cell carries. Otherwise it takes the first
                    // program of that channel in gridEpg whose half-open interval [start, end)
                    // contains now. If neither exists, no program line is shown.
                    val onAir = focused.program
                        ?: viewModel.gridEpg[focused.channel.streamId]?.firstOrNull { now in it.startMs until it.endMs }
                    Column(Modifier.weight(1f)) {
                        Text(focused.channel.name, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1)
                        if (onAir != null) {
                            Text(
                                "${fmtGridTime(onAir.startMs)}–${fmtGridTime(onAir.endMs)}  ${onAir.title}",
                                color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp,
                                maxLines = 1, overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            // Built once per composition and then invoked for each chip index in the LazyRow
            // below.
            val categoryItem = ItemsIndexedItemContent(categories, viewModel, selectedCatIdState)
            LazyRow(
                state = catState,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                contentPadding = PaddingValues(vertical = 4.dp),
            ) {
                items(
                    count = categories.size,
                    key = ItemsIndexedKeyFunction({ _, c -> (c as LiveCategoryDto).categoryId }, categories),
                    contentType = ItemsIndexedContentTypeFunction(categories),
                ) { i -> categoryItem(this, i) }
            }
            Spacer(Modifier.height(10.dp))
            // Righello delle ore.
            Row(Modifier.fillMaxWidth().height(22.dp)) {
                // Leaves room for the channel column so labels start over the program area.
                Spacer(Modifier.width(channelCol))
                Box(Modifier.weight(1f).fillMaxHeight().clipToBounds()) {
                    // One label per 30 minutes: 480 / 30 gives 16 labels. Slot 3 sits at 90
                    // minutes, which is 450 dp at 5 dp per minute, minus the scroll in pixels. The
                    // offset lambda reads scroll during placement, so scrolling does not recompose
                    // the labels.
                    for (slot in 0 until (GRID_SPAN_MIN / 30f).toInt()) {
                        val ts = origin + slot * 1_800_000L
                        Text(
                            fmtGridTime(ts),
                            color = Color.White.copy(alpha = 0.55f), fontSize = 11.sp,
                            modifier = Modifier.offset { IntOffset((slot * 30 * dpPerMinPx - scroll.value * dpPerMinPx).roundToInt(), 0) },
                        )
                    }
                }
            }
            // Gathers all the shared state once; the LazyColumn invokes it with each row index.
            val rowContent = LiveEpgGridRowContent(
                channels, viewModel, currentStreamId, origin, channelCol, rowH, dpPerMin, scroll,
                dpPerMinPx, compact, focusIdx, targetFocus, visibleMin, maxScroll, coroutineScope,
                onZap, selectedCatIdState, nowState, focusedState,
            )
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .weight(1f)
                    .pointerInput(maxScroll, LiveEpgScrollDragHandler(coroutineScope, scroll, dpPerMinPx, maxScroll)),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                items(
                    count = channels.size,
                    key = LiveEpgGridRowKey(channels) { _, ch -> (ch as LiveChannelDto).streamId },
                    contentType = LiveEpgGridRowContentType(channels),
                ) { index -> rowContent.invoke(this, index) }
            }
        }
    }
}

/** Avvia il canale della griglia con l'URL risolto dallo zapper (se disponibile). */
internal fun zapChannel(
    viewModel: LiveZapperViewModel,
    onZap: (LiveChannelDto, String) -> Unit,
    ch: LiveChannelDto,
) {
    // When the view model has no URL for the channel, nothing happens and onZap is not called.
    val url = viewModel.streamUrlFor(ch) ?: return
    onZap(ch, url)
}

/**
 * Category chip: red when selected, white with black text when focused. Surface clicks and
 * tvTouchClick get the same callback.
 */
@Composable
internal fun CategoryChip(name: String, isSelected: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(18.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isSelected) GridRed else Color.White.copy(alpha = 0.08f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
    ) {
        Text(
            name,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 7.dp),
            fontSize = 13.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
        )
    }
}

/**
 * Riga della griglia: cella del canale (focalizzabile; sinistra/destra scorrono la linea del
 * tempo di mezz'ora, OK avvia il canale) e programmi posizionati sull'asse del tempo.
 */
@Composable
internal fun GridRow(
    number: Int,
    ch: LiveChannelDto,
    programs: List<GridProgram>?,
    pageReady: Boolean,
    isCurrentChannel: Boolean,
    origin: Long,
    now: Long,
    channelCol: Dp,
    rowH: Dp,
    dpPerMin: Dp,
    scrollPx: () -> Float,
    compact: Boolean,
    focusRequester: FocusRequester?,
    onFocus: () -> Unit,
    onScroll: (Float) -> Unit,
    onZap: () -> Unit,
) {
    // Focus flag of this row's channel cell. It is used only to border the on-air program while
    // the cell is focused.
    var focused by remember { mutableStateOf(false) }
    val density = LocalDensity.current
    // Same scale as the parent, derived again from this row's density.
    val dpPerMinPx = with(density) { dpPerMin.toPx() }
    Row(Modifier.fillMaxWidth().height(rowH), verticalAlignment = Alignment.CenterVertically) {
        Surface(
            onClick = onZap,
            modifier = Modifier
                .width(channelCol)
                .fillMaxHeight()
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                .onFocusChanged {
                    focused = it.isFocused
                    // onFocus fires only when the cell gains focus, not when it loses it.
                    if (it.isFocused) onFocus()
                }
                .onKeyEvent { ev ->
                    if (ev.type != KeyEventType.KeyDown) return@onKeyEvent false
                    // Only KeyDown events of left and right are consumed, scrolling 30 minutes
                    // each. Held keys repeat as KeyDown, so holding keeps scrolling. KeyUp events
                    // and all other keys, including up and down, return false and keep their
                    // default handling.
                    when (ev.key) {
                        Key.DirectionLeft -> { onScroll(-GRID_STEP_MIN); true }
                        Key.DirectionRight -> { onScroll(GRID_STEP_MIN); true }
                        else -> false
                    }
                }
                .tvTouchClick(onZap),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = if (isCurrentChannel) GridRed.copy(alpha = 0.22f) else CellBg,
                contentColor = Color.White,
                focusedContainerColor = GridRed,
                focusedContentColor = Color.White,
            ),
        ) {
            Row(
                Modifier.fillMaxSize().padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text("$number", fontSize = 11.sp, color = Color.White.copy(alpha = 0.6f))
                Text(
                    ch.name,
                    fontSize = if (compact) 12.sp else 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = if (compact) 2 else 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        Spacer(Modifier.width(6.dp))
        Box(
            Modifier
                .weight(1f)
                .fillMaxHeight()
                .clipToBounds(),
        ) {
            when {
                // Null or empty programs fall through to the placeholder box.
                !programs.isNullOrEmpty() -> programs.forEach { p ->
                    val startMin = (p.startMs - origin) / 60_000f
                    val lengthMin = ((p.endMs - maxOf(p.startMs, origin)) / 60_000f).coerceAtLeast(1f)
                    // Half-open interval: a program ending exactly at now is no longer on air.
                    val onAir = now in p.startMs until p.endMs
                    Box(
                        Modifier
                            .offset { IntOffset((startMin.coerceAtLeast(0f) * dpPerMinPx - scrollPx()).roundToInt(), 0) }
                            .width(dpPerMin * lengthMin)
                            .fillMaxHeight()
                            .padding(end = 2.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(if (onAir) Color.White.copy(alpha = 0.16f) else CellBg)
                            .then(if (onAir && focused) Modifier.border(1.dp, GridRed, RoundedCornerShape(6.dp)) else Modifier)
                            .padding(horizontal = 8.dp, vertical = 6.dp),
                    ) {
                        Column {
                            Text(p.title, color = Color.White, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                            Text(
                                "${fmtGridTime(p.startMs)}–${fmtGridTime(p.endMs)}",
                                color = Color.White.copy(alpha = 0.5f), fontSize = 10.sp, maxLines = 1,
                            )
                        }
                    }
                }
                else -> Box(
                    Modifier.fillMaxSize().clip(RoundedCornerShape(6.dp)).background(CellBg).padding(horizontal = 10.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Shows "…" until pageReady is true, then the no-information text.
                    Text(
                        if (pageReady) "Nessuna informazione" else "…",
                        color = Color.White.copy(alpha = 0.4f), fontSize = 12.sp,
                    )
                }
            }
            // Linea dell'ora attuale.
            val nowMin = (now - origin) / 60_000f
            // Drawn after the programs so it sits on top of them. Its x is minutes since origin
            // times the scale, minus the scroll; clipToBounds hides it once it is scrolled out.
            Box(
                Modifier
                    .offset { IntOffset((nowMin * dpPerMinPx - scrollPx()).roundToInt(), 0) }
                    .width(2.dp)
                    .fillMaxHeight()
                    .background(GridRed),
            )
        }
    }
}

/** Ora HH:mm nel fuso del dispositivo. */
private fun fmtGridTime(ts: Long): String = SimpleDateFormat("HH:mm", Locale.ITALIAN).format(Date(ts))
