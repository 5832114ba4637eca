/*
 * Draws a dark channel-zapping overlay over the video player: a panel that slides in from the
 * left, with an optional country list beside the channel list of the selected country. The
 * composable collects the view model's state and asks it to load once, using the stream id passed
 * in by the player. Whenever the selected country changes or its channel list first becomes
 * non-empty, it scrolls to the current stream and then requests focus through a shared
 * FocusRequester. Row content, lazy keys and content types come from item helpers that receive the
 * view model, the state or focus objects and the zap callback. CountryRow and DaznChannelRow each
 * draw one clickable row, and on mobile a leftward swipe calls onDismiss.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.animation.core.EaseOutQuart
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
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
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.DaznChannelDto
import com.eltarex.stream.data.api.dto.DaznCountryDto
import com.eltarex.stream.presentation.common.MugiSkullLoader
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlinx.coroutines.delay

/**
 * Zapper DAZN — palette scura tipo DAZN.
 * Navigazione: OK = conferma, swipe sx = chiudi (mobile).
 *
 * [currentStreamId] passato dal player: usato per il caricamento e per auto-centrare.
 */

private val DaznBase     = Color(0xFF090E12)
private val DaznSurface  = Color(0xFF0D161D)
private val DaznYellow   = Color(0xFFF8F714)
private val DaznRed      = Color(0xFFE2012B)
private val DTextHi      = Color.White
/**
 * Text uses three white alpha levels: 1.0 for primary text, 0.72 for secondary text and 0.42 for
 * muted text such as channel numbers and the empty message.
 */
private val DTextMid     = Color.White.copy(alpha = 0.72f)
private val DTextLow     = Color.White.copy(alpha = 0.42f)
private val DBorder      = Color.White.copy(alpha = 0.10f)

/**
 * onZap is given the stream id, URL and channel name, with a null name passed on as an empty
 * string. onDismiss is called only by the mobile swipe in this function.
 */
@Composable
fun DaznChannelZapperOverlay(
    currentStreamId: Long?,
    onZap: (Long, streamUrl: String, channelName: String) -> Unit,
    onDismiss: () -> Unit,
    viewModel: DaznZapperViewModel = hiltViewModel(),
) {
    // The State object is kept separately from its delegated value because the country item
    // content is given the holder itself rather than a snapshot of the state.
    val stateHolder = viewModel.state.collectAsStateWithLifecycle()
    val state by stateHolder
    // The Unit key runs this once each time the overlay enters composition, so a later change to
    // currentStreamId does not trigger another load.
    LaunchedEffect(Unit) { viewModel.load(currentStreamId) }

    val scope    = rememberCoroutineScope()
    // A null selection yields an empty list, so the empty-channels branch shows once loading is
    // false.
    val channels = state.selected?.channels ?: emptyList()
    val countries = state.countries

    val requester = remember { FocusRequester() }
    val listState = rememberLazyListState()

    // Auto-focus + scroll — ascolta il countryCode per ri-eseguire dopo il preload
    LaunchedEffect(state.selected?.code, channels.isNotEmpty()) {
        if (channels.isEmpty()) return@LaunchedEffect
        val idx = channels.indexOfFirst { it.streamId == currentStreamId }
        // indexOfFirst returns -1 when the current stream is not in this country, so the list
        // falls back to the top. runCatching keeps a failed scroll from ending the effect before
        // focus is requested.
        runCatching { listState.scrollToItem(if (idx >= 0) idx else 0) }
        // Focus is requested 70 ms after the scroll. A request made while the requester is not
        // attached throws, and runCatching swallows that failure.
        delay(70)
        runCatching { requester.requestFocus() }
    }

    // This repeats the lookup from the effect so the item content has a stable index. For example,
    // stream 42 at position 3 gives 3, and an absent or null id gives 0. It is recomputed only
    // when the list or the id changes.
    val currentIndex = remember(channels, currentStreamId) {
        val found = channels.indexOfFirst { it.streamId == currentStreamId }
        if (found >= 0) found else 0
    }

    // Slide-in
    var shown by remember { mutableStateOf(false) }
    // shown starts false and is flipped after the first composition, so both animations run from
    // their starting values. The panel moves from -90 px to 0 over 260 ms and fades from 0 to 1
    // over 220 ms.
    LaunchedEffect(Unit) { shown = true }
    val slide by animateFloatAsState(
        targetValue   = if (shown) 0f else -90f,
        animationSpec = tween(260, easing = EaseOutQuart), label = "dazn_slide",
    )
    val fade by animateFloatAsState(
        targetValue   = if (shown) 1f else 0f,
        animationSpec = tween(220), label = "dazn_alpha",
    )

    // Screens narrower than 620 dp get a solid full-width background. Wider screens get a gradient
    // that is opaque up to 55%, 0.92 alpha at that point, and transparent from 82%, so the video
    // stays visible on the right.
    val isCompact     = LocalConfiguration.current.screenWidthDp < 620
    val isMobileDevice = isMobileDevice()
    // The sidebar appears only when there are at least two countries, and it also widens the panel
    // on large screens from 560 dp to 820 dp.
    val showCountries  = countries.size > 1

    Box(
        Modifier
            .fillMaxSize()
            .background(
                if (isCompact) {
                    Brush.horizontalGradient(
                        0f to DaznBase, 1f to DaznBase
                    )
                } else {
                    Brush.horizontalGradient(
                        0f    to DaznBase,
                        0.55f to DaznBase.copy(alpha = 0.92f),
                        0.82f to Color.Transparent,
                    )
                }
            )
            .let { mod ->
                if (isMobileDevice) {
                    // Horizontal drag deltas are summed and the total is reset on start, end and
                    // cancel. Only a net leftward drag of at least 60 dp dismisses. At density 2,
                    // a -150 px drag closes the overlay, while -100 px or any rightward drag does
                    // nothing. The threshold is converted once because the key is Unit.
                    mod.pointerInput(Unit) {
                        val threshold = 60.dp.toPx()
                        var total = 0f
                        detectHorizontalDragGestures(
                            onDragStart  = { total = 0f },
                            onHorizontalDrag = { _, delta -> total += delta },
                            onDragEnd = {
                                if (total <= -threshold) onDismiss()
                                total = 0f
                            },
                            onDragCancel = { total = 0f },
                        )
                    }
                } else mod
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // Compact layouts fill the screen with 14 dp side insets. Wider layouts use a fixed width
        // anchored at the top-left, and the channel column takes whatever width the sidebar
        // leaves.
        Row(
            modifier = Modifier
                .then(
                    if (isCompact) Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .padding(start = 14.dp, end = 14.dp, top = 20.dp, bottom = 20.dp)
                    else Modifier
                        .fillMaxHeight()
                        .width(if (showCountries) 820.dp else 560.dp)
                        .padding(start = 40.dp, end = 16.dp, top = 34.dp, bottom = 34.dp)
                )
                .graphicsLayer {
                    // graphicsLayer moves and fades only the drawn output, so the slide never
                    // changes measured layout or the positions that clicks resolve to.
                    translationX = slide; alpha = fade
                },
            horizontalArrangement = Arrangement.spacedBy(if (isCompact) 10.dp else 16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // ── Country sidebar (solo con più paesi) ─────────────────────
            if (showCountries) {
                Column(
                    modifier = Modifier
                        .width(if (isCompact) 112.dp else 210.dp)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(16.dp))
                        .background(DaznSurface)
                        .border(1.dp, DBorder, RoundedCornerShape(16.dp))
                        .padding(vertical = 14.dp),
                ) {
                    // This label is hardcoded in Italian, matching the other on-screen strings.
                    SectionLabel("PAESE")
                    LazyColumn(
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        // Countries are keyed by code, so two entries sharing a code would make
                        // LazyColumn throw, the same as duplicate channel keys.
                        val countryItem = CountryItemContent(countries, viewModel, stateHolder)
                        items(
                            count = countries.size,
                            key = CountryItemKey({ _, c -> c.code }, countries),
                            contentType = CountryItemContentType(countries),
                        ) { i -> countryItem(this, i) }
                    }
                }
            }

            // ── Channel list ─────────────────────────────────────────────
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(16.dp))
                    .background(DaznSurface)
                    .border(1.dp, DBorder, RoundedCornerShape(16.dp))
                    .padding(vertical = 14.dp),
            ) {
                // The header shows the brand, a LIVE badge and, after a weighted spacer, the
                // selected country's name pushed to the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        "DAZN",
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = DaznYellow, fontWeight = FontWeight.Black,
                            fontSize = 18.sp, letterSpacing = 1.sp,
                        ),
                    )
                    Box(
                        Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(DaznRed)
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                    ) {
                        Text(
                            "● LIVE", color = DTextHi,
                            fontSize = 9.sp, fontWeight = FontWeight.Black, letterSpacing = 1.sp,
                        )
                    }
                    Spacer(Modifier.weight(1f))
                    // The flag is prefixed only when it is non-blank, so a country without one
                    // shows just its name with no leading space.
                    state.selected?.let { country ->
                        Text(
                            text = if (!country.flag.isNullOrBlank()) "${country.flag} ${country.name}" else country.name,
                            color = DTextMid, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                            maxLines = 1, overflow = TextOverflow.Ellipsis,
                        )
                    }
                }

                when {
                    // Loading is checked before emptiness, so the loader replaces the list even
                    // when channels from an earlier state are still present.
                    state.loading -> {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            MugiSkullLoader(size = 56.dp)
                        }
                    }
                    // This branch is reached when loading has finished with no selected country or
                    // with a country that has zero channels.
                    channels.isEmpty() -> {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text("Nessun canale DAZN disponibile", color = DTextLow, fontSize = 13.sp)
                        }
                    }
                    else -> {
                        LazyColumn(
                            state = listState,
                            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            // The helper is built inside the LazyColumn content, so it is rebuilt
                            // along with the list content, and it captures the same
                            // listState-independent currentIndex and requester that the auto-focus
                            // effect targets.
                            val channelItem = ChannelItemContent(
                                channels, currentStreamId, currentIndex, requester, scope, viewModel,
                            ) { id, url, name -> onZap(id, url, name.orEmpty()) }
                            // streamId is the lazy key, so stream ids must be unique within one
                            // country's list. A duplicate key makes LazyColumn throw. The URL
                            // lookup runs in the composition scope, so it is cancelled if the
                            // overlay leaves composition first; a missing URL zaps nothing.
                            items(
                                count = channels.size,
                                key = ChannelItemKey({ _, ch -> ch.streamId }, channels),
                                contentType = ChannelItemContentType(channels),
                            ) { i -> channelItem(this, i) }
                        }
                    }
                }
            }
        }
    }
}

// ─── Sub-components ──────────────────────────────────────────────────────────

@Composable
private fun SectionLabel(text: String) {
    // Small yellow uppercase-style caption with wide letter spacing, used as the sidebar heading.
    Text(
        text,
        modifier  = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
        style = MaterialTheme.typography.labelMedium.copy(
            color = DaznYellow, fontSize = 10.sp,
            fontWeight = FontWeight.Black, letterSpacing = 2.sp,
        ),
    )
}

@Composable
internal fun CountryRow(country: DaznCountryDto, selected: Boolean, onClick: () -> Unit) {
    // Selection and focus are styled independently. A selected country gets a faint yellow tint
    // with yellow text, while any focused row switches to a white container with dark text,
    // whether or not it is selected.
    Surface(
        onClick  = onClick,
        modifier = Modifier.fillMaxWidth().tvTouchClick(onClick = onClick),
        shape    = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
        colors   = ClickableSurfaceDefaults.colors(
            containerColor        = if (selected) DaznYellow.copy(alpha = 0.16f) else Color.Transparent,
            contentColor          = if (selected) DaznYellow else DTextMid,
            focusedContainerColor = DTextHi,
            focusedContentColor   = DaznBase,
        ),
    ) {
        // The label uses the same flag-or-name rule as the header and is cut to one line with an
        // ellipsis inside the sidebar width.
        Text(
            text     = if (!country.flag.isNullOrBlank()) "${country.flag} ${country.name}" else country.name,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            style    = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium, fontSize = 13.sp,
            ),
            maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
internal fun DaznChannelRow(
    channel: DaznChannelDto,
    number: Int,
    isCurrent: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Rows have a fixed height of 64 dp. The current stream gets a faint yellow fill and a 1.5 dp
    // yellow border at 0.55 alpha, other rows a 1 dp faint white border, and a focused row always
    // shows a solid 2 dp yellow border on white.
    Surface(
        onClick  = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp)
            .tvTouchClick(onClick = onClick),
        shape  = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor        = if (isCurrent) DaznYellow.copy(alpha = 0.10f) else Color.White.copy(alpha = 0.03f),
            contentColor          = DTextHi,
            focusedContainerColor = DTextHi,
            focusedContentColor   = DaznBase,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(
                    width = if (isCurrent) 1.5.dp else 1.dp,
                    color = if (isCurrent) DaznYellow.copy(alpha = 0.55f) else DBorder,
                ),
                shape  = RoundedCornerShape(10.dp),
            ),
            focusedBorder = Border(
                border = BorderStroke(2.dp, DaznYellow),
                shape  = RoundedCornerShape(10.dp),
            ),
        ),
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment     = Alignment.CenterVertically,
        ) {
            // Numero canale
            Text(
                text = number.toString(),
                modifier = Modifier.width(26.dp),
                color = if (isCurrent) DaznYellow else DTextLow,
                fontSize = 12.sp, fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            // Logo
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color.Black.copy(alpha = 0.40f)),
                contentAlignment = Alignment.Center,
            ) {
                // A null or blank logo falls back to an emoji placeholder inside the same 40 dp
                // box, so every row keeps the same alignment.
                if (!channel.logo.isNullOrBlank()) {
                    AsyncImage(
                        model = channel.logo,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize().padding(4.dp),
                    )
                } else {
                    Text("📺", fontSize = 18.sp)
                }
            }

            // Info
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The red dot marks the playing channel in addition to the yellow number and
                    // border, and it shifts the name right by 12 dp only on that row.
                    if (isCurrent) {
                        Box(Modifier.size(6.dp).clip(RoundedCornerShape(3.dp)).background(DaznRed))
                        Spacer(Modifier.width(6.dp))
                    }
                    Text(
                        channel.name,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.Bold, fontSize = 13.sp,
                        ),
                        maxLines = 1, overflow = TextOverflow.Ellipsis,
                    )
                }
                // The property is copied to a local so the null-or-blank check smart-casts it to
                // String for Text. The "now playing" line is omitted entirely when it is null or
                // blank.
                val now = channel.now
                if (!now.isNullOrBlank()) {
                    Spacer(Modifier.height(3.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("● ORA", color = DaznRed, fontSize = 8.sp, fontWeight = FontWeight.Black)
                        Spacer(Modifier.width(6.dp))
                        Text(
                            now, color = DTextMid, fontSize = 11.sp,
                            maxLines = 1, overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }
    }
}
