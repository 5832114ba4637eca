/*
 * Shows a live-TV channel zapper over the video player, with a category column and a channel
 * column filled from LiveZapperViewModel's state flows. Picking a category calls selectCategory.
 * Picking a channel calls onZap with its id, name and logo, or an empty string when there is no
 * logo. On entry the view model is loaded with the current stream id, the channel list scrolls to
 * that channel and focus is requested on its row. Each channel row asks the view model for its
 * guide data when first composed and then reads it from viewModel.epg. On mobile devices, dragging
 * left by more than 60dp calls onDismiss, and fmtTime formats programme end times.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.EaseOutQuart
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues

import coil.compose.AsyncImage

import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.MugiSkullLoader
import com.eltarex.stream.presentation.common.tvTouchClick

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Accent used for section headings, selected and focused rows, the current-channel marker and the
 * progress fill.
 */
private val Red = Color(0xFFE50914)
/**
 * Glass and GlassDeep are used only in the background brush, and Glass appears only in the wide
 * (non-compact) gradient.
 */
private val Glass = Color(0xFF0A0A0A).copy(alpha = 0.82f)
private val GlassDeep = Color(0xFF050505).copy(alpha = 0.88f)
/**
 * Shared by both columns as card background and by unfocused borders, so changing them restyles
 * every panel and row at once.
 */
private val CardGlass = Color.White.copy(alpha = 0.05f)
private val Border0 = Color.White.copy(alpha = 0.10f)
private val TextHi = Color.White
private val TextMid = Color.White.copy(alpha = 0.70f)
private val TextLow = Color.White.copy(alpha = 0.40f)
private val Green = Color(0xFF22C55E)

/**
 * Stateless towards its caller apart from the callbacks: all list data, the selected category, the
 * loading flag and the guide entries come from the injected view model.
 */
@Composable
fun LiveChannelZapperOverlay(
    currentStreamId: Long?,
    onZap: (streamId: Long, title: String, logo: String) -> Unit,
    onDismiss: () -> Unit,
    onGuide: (() -> Unit)? = null,
    viewModel: LiveZapperViewModel = hiltViewModel(),
) {
    // These four flows are collected only while the lifecycle is at least STARTED, and each new
    // value recomposes the overlay.
    val categories by viewModel.categories.collectAsStateWithLifecycle()
    val channels by viewModel.channels.collectAsStateWithLifecycle()
    val selectedCatId by viewModel.selectedCategoryId.collectAsStateWithLifecycle()
    val loadingChannels by viewModel.loadingChannels.collectAsStateWithLifecycle()

    // Init: carica i dati partendo dal canale corrente.
    LaunchedEffect(Unit) { viewModel.load(currentStreamId) }

    // Autofocus + scroll al canale corrente quando la lista arriva/cambia categoria.
    val listState = rememberLazyListState()
    // Focus iniziale sulla riga del canale corrente.
    val targetFocus = remember { FocusRequester() }
    // Row that gets the focus requester: the index of the current channel in the list, or 0 when
    // currentStreamId is null or the channel is not in this category. For ids [5, 9, 12], current
    // 9 gives 1, while current 40 gives indexOfFirst -1, which is coerced to 0 so the first row
    // takes focus.
    val initialIndex = remember(channels, currentStreamId) {
        channels.indexOfFirst { currentStreamId != null && it.streamId == currentStreamId }.coerceAtLeast(0)
    }
    // One collector for the overlay's lifetime; snapshotFlow re-reads the state and, with
    // distinctUntilChanged, fires only when non-emptiness or the category changes. Switching from
    // category A to B emits (true, B) once, but a reload that empties the list and refills it
    // emits (false, B) then (true, B) and scrolls again.
    LaunchedEffect(Unit) {
        snapshotFlow { channels.isNotEmpty() to selectedCatId }
            .distinctUntilChanged()
            .collect {
                // Scroll al canale corrente (niente partenza da cima lista).
                if (channels.isNotEmpty()) {
                    // Uses the same lookup as initialIndex, so the row scrolled to is the row that
                    // carries targetFocus; channels here is read from the delegated state, giving
                    // the latest list rather than the one at launch.
                    val index = channels
                        .indexOfFirst { currentStreamId != null && it.streamId == currentStreamId }
                        .coerceAtLeast(0)
                    // Scrolling first brings the target row into composition so its focus
                    // requester can be attached before focus is requested.
                    listState.scrollToItem(index)
                    // Il requester può non essere agganciato se la riga non è
                    // in composizione: l'eccezione viene ignorata.
                    launch {
                        // Runs in a child coroutine of the collector, so a failed request never
                        // stops later category changes from being handled.
                        try { targetFocus.requestFocus() } catch (_: Throwable) {}
                    }
                }
            }
    }

    // Entrata: slide da sinistra + fade.
    var shown by remember { mutableStateOf(false) }
    // Flipping after the first composition makes both animations start from their hidden values
    // instead of showing the panel at rest immediately.
    LaunchedEffect(Unit) { shown = true }
    // Offset is in pixels because it feeds graphicsLayer translationX: the panel starts 90px to
    // the left and settles at 0 over 260 ms, while the fade finishes earlier, after 220 ms.
    val slideX by animateFloatAsState(
        targetValue = if (shown) 0f else -90f,
        animationSpec = tween(260, easing = EaseOutQuart),
        label = "zapper_slide",
    )
    val alpha by animateFloatAsState(
        targetValue = if (shown) 1f else 0f,
        animationSpec = tween(220),
        label = "zapper_alpha",
    )

    // Breakpoint: < 620dp = telefono/tablet stretto. Lì il pannello canali
    // occupa TUTTA la larghezza (niente fascia vuota a destra col video) e le
    // colonne categoria si stringono. Su TV resta il pannello laterale sinistro.
    val compact = LocalConfiguration.current.screenWidthDp < 620
    // Controls only whether the horizontal drag handler is installed.
    val mobileDevice = isMobileDevice()
    // Compact: gradient piatto, il video sotto non traspare.
    val brush = if (compact) Brush.horizontalGradient(
        0f to GlassDeep, 1f to GlassDeep
    ) else Brush.horizontalGradient(
        0f to GlassDeep, 0.55f to Glass, 0.78f to Color.Transparent
    )

    // Swipe orizzontale (mobile) per chiudere: trascina verso SINISTRA oltre
    // la soglia → dismiss. Sotto soglia: niente, il tap resta libero.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush)
            .then(
                if (mobileDevice) Modifier.pointerInput(Unit) {
                    // The threshold is converted with the pointer scope's density. At density 1,
                    // drags of -30 and -35 px add up to -65, which is ≤ -60 and dismisses; any
                    // rightward drag raises total and can never dismiss.
                    val dismissPx = 60.dp.toPx()
                    // Accumulated horizontal movement of the current drag, reset on start, end and
                    // cancel so one gesture never carries over into the next.
                    var total = 0f
                    detectHorizontalDragGestures(
                        onDragStart = { total = 0f },
                        onDragEnd = {
                            if (total <= -dismissPx) onDismiss()
                            total = 0f
                        },
                        onDragCancel = { total = 0f },
                        onHorizontalDrag = { _, amount ->
                            total += amount
                            // Non consumato: l'evento arriva comunque ai click degli item.
                        },
                    )
                } else Modifier
            )
    ) {
        // Compact: pannello canali a tutta larghezza (niente video a destra).
        // TV: pannello laterale sinistro.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .then(
                    if (compact) Modifier
                        .fillMaxWidth()
                        .padding(start = 14.dp, top = 20.dp, end = 14.dp, bottom = 20.dp)
                    else Modifier
                        .width(780.dp)
                        .padding(start = 40.dp, top = 36.dp, end = 16.dp, bottom = 36.dp)
                )
                .graphicsLayer { translationX = slideX; this.alpha = alpha },
            horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 16.dp),
        ) {
            // ── Colonna categorie ──────────────────────────────────────────
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(if (compact) 118.dp else 240.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(CardGlass)
                    .border(1.dp, Border0, RoundedCornerShape(16.dp))
                    .padding(vertical = 14.dp),
            ) {
                // The guide entry appears only when a handler is given, and it is always drawn
                // with the selected styling, whatever category is active.
                if (onGuide != null) {
                    Box(Modifier.padding(horizontal = 8.dp)) {
                        CatRow(label = "Guida TV", selected = true, onClick = onGuide)
                    }
                    Spacer(Modifier.height(8.dp))
                }
                Text(
                    "CATEGORIE",
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = Red, fontSize = 10.sp,
                        fontWeight = FontWeight.Black, letterSpacing = 2.sp,
                    ),
                )
                // Has no remembered list state of its own, so its scroll position is not restored
                // to the selected category.
                LazyColumn(
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // categoryId must be unique within categories, because LazyColumn rejects
                    // duplicate keys; selection is matched by id, not by position.
                    itemsIndexed(categories, key = { _, c -> c.categoryId }) { _, c ->
                        CatRow(
                            label = c.categoryName,
                            selected = c.categoryId == selectedCatId,
                            onClick = { viewModel.selectCategory(c.categoryId) },
                        )
                    }
                }
            }

            // ── Colonna canali ─────────────────────────────────────────────
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(16.dp))
                    .background(CardGlass)
                    .border(1.dp, Border0, RoundedCornerShape(16.dp))
                    .padding(vertical = 14.dp),
            ) {
                Text(
                    "CANALI",
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = Red, fontSize = 10.sp,
                        fontWeight = FontWeight.Black, letterSpacing = 2.sp,
                    ),
                )
                // While loading, the channel list is not composed, so the focus requester cannot
                // attach; the snapshotFlow collector retries once the list becomes non-empty.
                if (loadingChannels) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        MugiSkullLoader(56.dp)
                    }
                } else {
                    // Shares listState with the scroll logic above, which is what lets
                    // scrollToItem move this list.
                    LazyColumn(
                        state = listState,
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        // streamId keys must be unique within channels; the displayed number is
                        // the 1-based position in the current category, not a number taken from
                        // the channel data.
                        itemsIndexed(channels, key = { _, ch -> ch.streamId }) { idx, ch ->
                            val rowMod = if (idx == initialIndex) Modifier.focusRequester(targetFocus) else Modifier
                            // "Ora e dopo" caricato alla prima comparsa della riga.
                            LaunchedEffect(ch.streamId) { viewModel.loadEpgFor(ch.streamId) }
                            // Clicking passes an empty string for the logo when streamIcon is
                            // null.
                            ChannelRow(
                                channel = ch,
                                number = idx + 1,
                                isCurrent = ch.streamId == currentStreamId,
                                epg = viewModel.epg[ch.streamId],
                                modifier = rowMod,
                                onClick = { onZap(ch.streamId, ch.name, ch.streamIcon.orEmpty()) },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Selection and focus are styled separately: selected rows get a 16% red tint and bold text, and
 * the focused row gets solid red.
 */
@Composable
private fun CatRow(label: String, selected: Boolean, onClick: () -> Unit) {
    // Receives the same onClick both as the Surface click and through tvTouchClick.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) Red.copy(alpha = 0.16f) else Color.Transparent,
            contentColor = if (selected) TextHi else TextMid,
            focusedContainerColor = Red,
            focusedContentColor = TextHi,
        ),
    ) {
        Text(
            label,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 13.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Fixed at 64dp high so rows with and without guide lines line up; the current channel gets a red
 * tint, a thicker red border, a red number and a red dot.
 */
@Composable
private fun ChannelRow(
    channel: LiveChannelDto,
    number: Int,
    isCurrent: Boolean,
    epg: ChannelEpg?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isCurrent) Red.copy(alpha = 0.12f) else Color.White.copy(alpha = 0.03f),
            contentColor = TextHi,
            focusedContainerColor = Red.copy(alpha = 0.22f),
            focusedContentColor = TextHi,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                BorderStroke(if (isCurrent) 1.5.dp else 1.dp, if (isCurrent) Red.copy(alpha = 0.5f) else Border0),
                shape = RoundedCornerShape(10.dp),
            ),
            focusedBorder = Border(BorderStroke(2.dp, Red), shape = RoundedCornerShape(10.dp)),
        ),
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Numero canale.
            Text(
                "$number",
                modifier = Modifier.width(26.dp),
                color = if (isCurrent) Red else TextLow,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // Logo.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color.Black.copy(alpha = 0.4f)),
                contentAlignment = Alignment.Center,
            ) {
                // The logo loads only for a non-null, non-blank URL; otherwise a TV emoji fills
                // the 40dp slot.
                if (!channel.streamIcon.isNullOrBlank()) {
                    AsyncImage(
                        model = channel.streamIcon,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize().padding(4.dp),
                    )
                } else {
                    Text("📺", fontSize = 18.sp)
                }
            }
            // Nome + programma corrente + progress.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (isCurrent) {
                        Box(Modifier.size(6.dp).clip(CircleShape).background(Red))
                        Spacer(Modifier.width(6.dp))
                    }
                    Text(
                        channel.name,
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.Bold),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // The current programme takes precedence: the "Poi" (next) line is shown only when
                // there is no current programme.
                val now = epg?.now
                if (now != null) {
                    Spacer(Modifier.height(3.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("● ORA", color = Green, fontSize = 8.sp, fontWeight = FontWeight.Black)
                        Spacer(Modifier.width(6.dp))
                        Text(
                            now.title,
                            color = TextMid,
                            fontSize = 11.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // progress bar: track chiara con riempimento rosso
                    val p = now.progress(System.currentTimeMillis())
                    // Progress is nullable, and the bar is drawn only when there is a value; the
                    // value is used as a width fraction, so 0.25 fills a quarter of the track.
                    if (p != null) {
                        Spacer(Modifier.height(3.dp))
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(3.dp)
                                .clip(RoundedCornerShape(2.dp))
                                .background(Color.White.copy(alpha = 0.12f)),
                        ) {
                            // The red fill sits inside the light track, so both share the same 3dp
                            // height and rounded corners.
                            Box(
                                Modifier
                                    .fillMaxWidth(p)
                                    .height(3.dp)
                                    .clip(RoundedCornerShape(2.dp))
                                    .background(Red)
                            )
                        }
                    }
                } else if (epg?.next != null) {
                    Spacer(Modifier.height(3.dp))
                    // Reached only when now is null and next is not, which is what the branch
                    // condition checks.
                    Text(
                        "Poi: ${epg.next!!.title}",
                        color = TextLow,
                        fontSize = 10.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // Orario fine (se c'è now)
            val nowEnd = epg?.now
            // The end time is shown only alongside a current programme and uses its endTs.
            if (nowEnd != null) {
                Text(
                    fmtTime(nowEnd.endTs),
                    color = TextLow,
                    fontSize = 10.sp,
                )
            }
        }
    }
}

/**
 * ts goes into Date, which takes milliseconds since the epoch, and is formatted as 24-hour HH:mm
 * in the device's default time zone. A new SimpleDateFormat is created on each call because
 * SimpleDateFormat instances are not thread-safe to share.
 */
private fun fmtTime(ts: Long): String {
    val sdf = SimpleDateFormat("HH:mm", Locale.ITALIAN)
    return sdf.format(Date(ts))
}
