/*
 * Builds the overlay pieces of a TV video player: status pills, a quality badge, a right-hand list
 * panel, an error card and zoned playback controls. These composables keep no playback state of
 * their own. The caller passes in position, duration, pending scrub target, active zone and chip
 * index, and gets each choice back through the lambda parameters. Highlighting in the controls
 * follows the caller's zone and index rather than real Compose focus, while the side panel and
 * error card move focus themselves after a short delay. Two plain helpers turn a video height and
 * a millisecond position into the labels shown on screen.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.MugiSkullLoader
import com.eltarex.stream.presentation.common.strawGold
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.videoPlayer.components.animateSweep
import com.eltarex.stream.presentation.theme.bebasNeue
import kotlinx.coroutines.delay

/**
 * Red accent shared by selected panel rows, their tick, progress fills, the scrub time and accent
 * chips.
 */
private val PanelRed = Color(0xFFE50914)
/**
 * Background shared by the side panel and the error card.
 */
private val PanelBg = Color(0xF20B0A0D)

// ─── Pillole di stato ───────────────────────────────────────────────────────

@Composable
internal fun BufferingPill() {
    // Both pills put the same loader beside a text label and differ only in that text.
    StatusPill {
        MugiSkullLoader(size = 28.dp)
        Text(stringResource(R.string.player_loading), color = Color.White, fontSize = 14.sp)
    }
}

@Composable
internal fun ReconnectingPill() {
    StatusPill {
        MugiSkullLoader(size = 28.dp)
        Text("Riconnessione…", color = Color.White, fontSize = 14.sp)
    }
}

@Composable
private fun StatusPill(content: @Composable () -> Unit) {
    // Corner size 50 is a percentage, so the ends of the pill are fully rounded at any height.
    Row(
        Modifier
            .clip(RoundedCornerShape(50))
            .background(Color(0xE6141414))
            .padding(horizontal = 18.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) { content() }
}

/** Etichetta della qualità in riproduzione (4K, FHD, HD…), con un riflesso alla comparsa. */
@Composable
internal fun PremiumQualityBadge(label: String) {
    // Keyed on label, so a new quality label gets a fresh Animatable and the LaunchedEffect
    // restarts, replaying the shine once per label change.
    val sweep = remember(label) { Animatable(0f) }
    LaunchedEffect(label) { animateSweep(sweep) }
    Box(
        Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(Color.Black.copy(alpha = 0.55f))
            .border(1.dp, strawGold.copy(alpha = 0.8f), RoundedCornerShape(6.dp))
            .drawWithContent {
                drawContent()
                // Reading sweep.value inside the draw block means each animation frame only
                // redraws the badge instead of recomposing it.
                val sv = sweep.value
                // The shine is drawn only strictly between the ends of the range, so a value
                // resting at 0 or 1 leaves the badge plain.
                if (sv in 0.001f..0.999f) {
                    // The band centre travels from 0.4 widths left of the badge to 0.4 widths past
                    // its right edge. For a 100 px wide badge, sv 0 gives -40, sv 0.5 gives 50
                    // (the middle) and sv 1 gives 140, so the band enters and leaves fully
                    // outside.
                    val cx = -size.width * 0.4f + size.width * 1.8f * sv
                    drawRect(
                        Brush.linearGradient(
                            listOf(Color.Transparent, Color.White.copy(alpha = 0.35f), Color.Transparent),
                            start = Offset(cx - 30f, 0f), end = Offset(cx + 30f, size.height),
                        ),
                    )
                }
            }
            .padding(horizontal = 8.dp, vertical = 3.dp),
    ) {
        Text(label, color = strawGold, fontSize = 13.sp, fontFamily = bebasNeue, letterSpacing = 1.2.sp)
    }
}

/** Etichetta di qualità per l'altezza del video. */
internal fun qualityLabel(height: Int): String = when {
    // Only the lower bound is checked, in descending order. 2160 gives 4K, 1440 and 1080 give FHD,
    // 720 gives HD, and 576 or 0 gives SD.
    height >= 2000 -> "4K"
    height >= 1000 -> "FHD"
    height >= 700 -> "HD"
    else -> "SD"
}

// ─── Pannelli laterali (velocità, audio, qualità, episodi) ──────────────────

/** Pannello laterale a destra; all'apertura il fuoco va alla riga che porta [rootFR]. */
@Composable
internal fun PlayerSidePanel(
    title: String,
    rootFR: FocusRequester,
    requestFocus: (FocusRequester) -> Unit,
    content: LazyListScope.() -> Unit,
) {
    // Keyed on Unit, so this runs once each time the panel enters composition. Passing a different
    // rootFR later does not move focus again.
    LaunchedEffect(Unit) {
        // The requester is usable only once the row carrying it has been composed inside the
        // LazyColumn. The short wait gives that row time to appear before focus is asked for
        // through the caller's callback.
        delay(80)
        requestFocus(rootFR)
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterEnd) {
        Column(
            Modifier
                .fillMaxHeight()
                .width(400.dp)
                .background(PanelBg)
                .padding(horizontal = 20.dp, vertical = 24.dp),
        ) {
            Text(title, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(12.dp))
            // The caller builds the rows. One of them must attach rootFR or the focus request
            // above has nothing to land on.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                contentPadding = PaddingValues(bottom = 16.dp),
                content = content,
            )
        }
    }
}

@Composable
internal fun PanelRow(
    title: String,
    subtitle: String? = null,
    selected: Boolean,
    progress: Float? = null,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The same onClick goes to both the Surface and tvTouchClick, so remote OK and touch trigger
    // one action.
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) PanelRed.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.04f),
            contentColor = Color.White,
            focusedContainerColor = Color.White.copy(alpha = 0.22f),
            focusedContentColor = Color.White,
        ),
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    title, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                    maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f),
                )
                if (selected) Text("✓", color = PanelRed, fontWeight = FontWeight.Black)
            }
            // A null, empty or whitespace-only subtitle adds no line, so the row keeps its compact
            // height.
            if (!subtitle.isNullOrBlank()) {
                Text(subtitle, fontSize = 11.sp, color = Color.White.copy(alpha = 0.55f), maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            // The track shows only for a positive progress, so null or 0 means no bar at all.
            if (progress != null && progress > 0f) {
                Spacer(Modifier.height(6.dp))
                Box(Modifier.fillMaxWidth().height(3.dp).clip(RoundedCornerShape(2.dp)).background(Color.White.copy(alpha = 0.15f))) {
                    // Values over 1 are clamped, so 1.3 fills the track just like 1.0.
                    Box(Modifier.fillMaxWidth(progress.coerceIn(0f, 1f)).height(3.dp).background(PanelRed))
                }
            }
        }
    }
}

// ─── Scheda d'errore ───────────────────────────────────────────────────────

@Composable
internal fun PlayerErrorCard(
    message: String,
    repairable: Boolean,
    onRetry: () -> Unit,
    onRepair: () -> Unit,
    onClose: () -> Unit,
) {
    val retryFR = remember { FocusRequester() }
    // Keyed on Unit, so focus goes to Retry once when the card appears, after a short wait for the
    // button to attach.
    LaunchedEffect(Unit) {
        delay(120)
        // requestFocus throws if the requester is not attached yet. runCatching swallows that,
        // leaving focus wherever it was instead of crashing the player.
        runCatching { retryFR.requestFocus() }
    }
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.85f)), contentAlignment = Alignment.Center) {
        Column(
            Modifier
                .widthIn(max = 560.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(PanelBg)
                .padding(26.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(stringResource(R.string.player_playback_interrupted), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(message, color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp, textAlign = TextAlign.Center)
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                CardButton(stringResource(R.string.player_retry), Modifier.focusRequester(retryFR), onRetry)
                // Only the Retry button carries retryFR. The repair button exists only when
                // repairable is true, so with it absent the row holds just Retry and Close.
                if (repairable) CardButton("Ripara link", Modifier, onRepair)
                CardButton(stringResource(R.string.player_close), Modifier, onClose)
            }
        }
    }
}

@Composable
private fun CardButton(label: String, modifier: Modifier, onClick: () -> Unit) {
    // Focus inverts the colours to black text on white. Touch and OK run the same onClick, as in
    // PanelRow.
    Surface(
        onClick = onClick,
        modifier = modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.10f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
    ) {
        Text(label, modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

// ─── Comandi TV a zone (guidati da KeyEventHandler) ─────────────────────────

/**
 * Comandi TV: la zona attiva ([activeZone]) e il chip scelto ([chipIndex]) sono evidenziati;
 * i tasti li muove [KeyEventHandler]. Ogni elemento risponde anche al tocco.
 */
@Composable
internal fun PlayerTvControls(
    isLive: Boolean,
    isPlaying: Boolean,
    activeZone: Zone,
    positionMs: Long,
    durationMs: Long,
    scrubPosMs: Long?,
    chips: List<ChipDef>,
    chipIndex: Int,
    liveFormatLabel: String?,
    onSeekBack: () -> Unit,
    onPlayPause: () -> Unit,
    onSeekForward: () -> Unit,
    onSeekTo: (Long) -> Unit,
    onChip: (Int) -> Unit,
    onLiveFormat: () -> Unit,
) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Live streams get no seek buttons, progress bar, chips or scrub hint. The play button
            // stays and always shows the play icon, because the pause icon requires !isLive.
            if (!isLive) ZoneIcon(Icons.Filled.Replay10, activeZone == Zone.CENTER_BACK10, 52, onSeekBack)
            ZoneIcon(
                if (isPlaying && !isLive) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                activeZone == Zone.CENTER_PLAY, 64, onPlayPause,
            )
            if (!isLive) ZoneIcon(Icons.Filled.Forward10, activeZone == Zone.CENTER_FWD10, 52, onSeekForward)
            // The live format chip also needs a non-null label, so a live stream without one shows
            // only the play button.
            if (isLive && liveFormatLabel != null) {
                ZoneChip(liveFormatLabel, activeZone == Zone.LIVE_FORMAT, accent = false, onClick = onLiveFormat)
            }
        }
        if (!isLive) {
            // A pending scrub target replaces the real position in both the bar and the time
            // label, and turns that label red until it is confirmed or dropped.
            val shownPos = scrubPosMs ?: positionMs
            // Example: 30 000 ms shown of 120 000 ms gives 0.25. A duration of 0 or less gives an
            // empty bar, avoiding a division by zero, and positions past the end are clamped to a
            // full bar.
            val fraction = if (durationMs > 0) (shownPos.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
            val barFocused = activeZone == Zone.BOTTOM_PROGRESS
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(formatTime(shownPos), color = if (scrubPosMs != null) PanelRed else Color.White, fontSize = 13.sp)
                Box(
                    Modifier
                        .weight(1f)
                        .height(if (barFocused) 8.dp else 4.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color.White.copy(alpha = 0.25f))
                        .then(if (barFocused) Modifier.border(1.dp, Color.White, RoundedCornerShape(4.dp)) else Modifier),
                ) {
                    Box(Modifier.fillMaxWidth(fraction).fillMaxHeight().background(PanelRed))
                }
                // An unknown duration (0 or less) shows a placeholder instead of 00:00.
                Text(if (durationMs > 0) formatTime(durationMs) else "--:--", color = Color.White, fontSize = 13.sp)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // A chip is highlighted only when the chips zone is active and its index matches,
                // so a chipIndex outside the list highlights none. A touch reports the chip's own
                // index, not chipIndex.
                chips.forEachIndexed { i, chip ->
                    ZoneChip(
                        chip.label, activeZone == Zone.BOTTOM_CHIPS && chipIndex == i,
                        accent = chip.accent, icon = chip.icon,
                    ) { onChip(i) }
                }
            }
            // Scrub in attesa: OK (o un tocco sul suggerimento) conferma il salto.
            if (scrubPosMs != null && durationMs > 0) {
                // The hint also needs a known duration, so a scrub on a stream without one shows
                // no confirmation text.
                Text(
                    "OK per andare a ${formatTime(scrubPosMs)}",
                    color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp,
                    modifier = Modifier.tvTouchClick { onSeekTo(scrubPosMs) },
                )
            }
        }
    }
}

@Composable
private fun ZoneIcon(icon: ImageVector, active: Boolean, sizeDp: Int, onClick: () -> Unit) {
    Box(
        Modifier
            .size(sizeDp.dp)
            .clip(CircleShape)
            .background(if (active) Color.White else Color.White.copy(alpha = 0.10f))
            .tvTouchClick(onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The glyph is 55% of the circle: 64 gives 35.2 dp and 52 gives 28.6 dp. The missing
        // content description leaves these icons unlabelled for accessibility services.
        Icon(icon, contentDescription = null, tint = if (active) Color.Black else Color.White, modifier = Modifier.size((sizeDp * 0.55f).dp))
    }
}

@Composable
private fun ZoneChip(
    label: String,
    active: Boolean,
    accent: Boolean,
    icon: ImageVector? = null,
    onClick: () -> Unit,
) {
    Row(
        Modifier
            .clip(RoundedCornerShape(50))
            .background(
                when {
                    // Active wins over accent, so a highlighted accent chip turns white like any
                    // other.
                    active -> Color.White
                    accent -> PanelRed.copy(alpha = 0.85f)
                    else -> Color.White.copy(alpha = 0.10f)
                },
            )
            .tvTouchClick(onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The icon and label share one tint, so both switch to black on the white active
        // background.
        val tint = if (active) Color.Black else Color.White
        if (icon != null) Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(18.dp))
        Text(label, color = tint, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Chiusura in alto (zona TOP_CLOSE). */
@Composable
internal fun CloseZoneButton(active: Boolean, onClick: () -> Unit) {
    // Reuses the zoned icon style, so it highlights the same way as the centre buttons when its
    // zone is active.
    ZoneIcon(Icons.Filled.Close, active, 44, onClick)
}

/** mm:ss, o h:mm:ss oltre l'ora. */
internal fun formatTime(ms: Long): String {
    // Sub-second remainders are dropped, so 999 ms shows 00:00. Negative input is clamped to zero.
    val total = (ms / 1000).coerceAtLeast(0)
    val h = total / 3600
    val m = (total % 3600) / 60
    val s = total % 60
    // Example: 3 725 000 ms gives 3725 s, then h=1, m=2, s=5, shown as 1:02:05. 65 000 ms has no
    // hours and shows as 01:05, with zero-padded minutes.
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
}
