package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.SkipSegmentsDto
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.bebasNeue
import kotlinx.coroutines.delay

private val MugiRed = Color(0xFFE50914)
private val MugiGold = Color(0xFFE6A700)
private val Cream = Color(0xFFF4EDE4)
internal val EaseOutQuint = CubicBezierEasing(0.23f, 1f, 0.32f, 1f)

// ────────────────────────────────────────────────────────────────────────
//  SEGMENTI (recap / intro / credits)
// ────────────────────────────────────────────────────────────────────────

private fun SkipSegmentsDto.toModel(): SkipSegments = SkipSegments(
    intro = intro?.let { r -> r.endMs?.let { end -> r.startMs until end } },
    recap = recap?.let { r -> r.endMs?.let { end -> r.startMs until end } },
    creditsStartMs = credits?.startMs,
    postCredits = postCredits,
)

/**
 * Segmento attivo di recap/intro alla posizione corrente (il recap ha priorita'
 * sull'intro). Il segmento smette di essere attivo 1.5s prima della fine.
 * Niente per credits/post-credits.
 */
fun SkipSegments?.activeAt(positionMs: Long): ActiveSkip? {
    if (this == null) return null
    val tail = 1500L
    // it.last of a range built with until is one less than the exclusive end. For 10_000 until
    // 40_000 the skip is active for positions in [10_000, 38_499). The recap is checked first, so
    // it wins where the two overlap.
    recap?.let { if (positionMs >= it.first && positionMs < it.last - tail) return ActiveSkip(SkipKind.RECAP, it.first, it.last) }
    intro?.let { if (positionMs >= it.first && positionMs < it.last - tail) return ActiveSkip(SkipKind.INTRO, it.first, it.last) }
    return null
}

/**
 * Next Up anticipato: se sappiamo l'inizio dei titoli di coda il pannello compare
 * quando iniziano; senza quelli, a fine puntata con l'euristica 12–30 s (4% della
 * durata). Mai sull'ultimo secondo e mai prima di meta' durata (al massimo 60 s).
 */
fun nextUpDue(segments: SkipSegments?, positionMs: Long, durationMs: Long): Boolean {
    if (durationMs <= 0L) return false
    val remaining = durationMs - positionMs
    if (remaining < 1_000) return false
    val creditsStartMs = segments?.creditsStartMs
    // When a credits start is known it decides alone: neither the threshold nor the midpoint bound
    // is applied, and only the last-second guard above still holds.
    if (creditsStartMs != null) return positionMs >= creditsStartMs
    // The fallback window is 4% of the duration, clamped to 12–30 s. A 45 min episode (2_700_000
    // ms) gives 108_000, clamped to 30_000. A 10 min episode gives 24_000, and a 5 min one gives
    // exactly 12_000.
    val threshold = (durationMs * 0.04).toLong().coerceIn(12_000, 30_000)
    // The lower bound is the smaller of 60 s and half the duration. From 2 min upward that means
    // past 60 s. A 20 s clip needs position > 10_000 and remaining <= 12_000, so it is due from
    // 10_001 ms.
    return remaining <= threshold && positionMs > minOf(60_000L, durationMs / 2)
}

/**
 * Carica i segmenti una volta per (key, bucket di 5s di durata), dopo un'attesa
 * di 700ms.
 */
@Composable
fun rememberSkipSegments(
    key: String,
    enabled: Boolean,
    durationMs: Long,
    load: suspend (Long) -> SkipSegmentsDto?,
): SkipSegments? {
    // Durations in the same 5 s bucket map to the same key, so small duration updates do not
    // restart loading. For example, 1_234_567 ms gives bucket 246. The value -1 means disabled or
    // duration unknown, and nothing is loaded.
    val bucket = if (enabled && durationMs > 0) durationMs / 5_000 else -1L
    // This is keyed only on key. A new item starts from null, while a bucket change keeps the old
    // segments until the new load writes.
    val value = remember(key) { mutableStateOf<SkipSegments?>(null) }
    LaunchedEffect(key, bucket) {
        if (bucket < 0) return@LaunchedEffect
        // A change of key or bucket cancels this effect, so the 700 ms wait drops loads for values
        // that change again quickly. The load receives the duration captured when the effect
        // started.
        delay(700)
        // A null result clears any previously loaded segments.
        value.value = load(durationMs)?.toModel()
    }
    return value.value
}

// ────────────────────────────────────────────────────────────────────────
//  PILL "SKIP …" — overlay basso-destra, animato
// ────────────────────────────────────────────────────────────────────────
//
// Stile: card scura con gradiente rosso di progresso e sweep luminoso al
// cambio segmento.
//
// Il container resta montato e si sposta in alto quando i comandi del player
// sono aperti.

@Composable
fun BoxScope.SkipSegmentPill(
    skip: ActiveSkip?,
    positionMs: Long,
    controlsVisible: Boolean,
    isTv: Boolean,
    onSkip: (toMs: Long) -> Unit,
) {
    // Ultimo segmento visibile: serve come stato durante l'exit dell'animazione.
    val last = remember { mutableStateOf<ActiveSkip?>(null) }
    // This writes the last non-null skip during composition, so the exit animation still has
    // content to draw after skip turns null.
    if (skip != null) last.value = skip
    val shown = last.value

    val baseEnd = if (isTv) 56.dp else 20.dp
    val baseBottom = if (isTv) 72.dp else 40.dp
    val liftBottom = if (isTv) 168.dp else 120.dp

    AnimatedVisibility(
        visible = skip != null,
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(end = baseEnd, bottom = if (controlsVisible) liftBottom else baseBottom),
        enter = fadeIn(tween(220)) +
                slideInVertically(tween(420, easing = EaseOutQuint)) { it / 2 } +
                scaleIn(tween(420, easing = EaseOutQuint), initialScale = 0.94f),
        exit = fadeOut(tween(160)) +
               slideOutVertically(tween(200)) { it / 3 },
    ) {
        // This is null only if no skip has ever been shown by this composable.
        val s = shown ?: return@AnimatedVisibility
        // Clamped to 1 so a zero-length segment cannot divide by zero.
        val total = (s.endMs - s.startMs).coerceAtLeast(1L)

        // This can fall outside 0..1 before the start or past the end, and it is clamped below.
        // Start 10_000, end 39_999, position 25_000 gives about 0.5.
        val target = (positionMs - s.startMs).toFloat() / total
        val animatedProgress by animateFloatAsState(
            targetValue = target.coerceIn(0f, 1f),
            animationSpec = tween(600, easing = LinearEasing),
            label = "skipFrac",
        )

        // Keyed on kind and start, so each new segment gets a fresh Animatable at 0 and plays the
        // sweep once.
        val sweep = remember(s.kind, s.startMs) { Animatable(0f) }
        LaunchedEffect(s.kind, s.startMs) { sweep.animateTo(1f, tween(900)) }

        val shape = RoundedCornerShape(16.dp)

        // Draw-phase: zero ricomposizioni per frame durante il progress playback.
        val progressGlow = Modifier.drawBehind {
            val brush = Brush.horizontalGradient(
                listOf(MugiRed.copy(alpha = 0.55f), Color(0xFF8E0610).copy(alpha = 0.4f))
            )
            // animatedProgress is read inside the draw lambda, so only the draw step reruns as it
            // changes.
            drawRect(brush = brush, size = Size(size.width * animatedProgress, size.height))
        }
        val sweepOverlay = Modifier.drawWithContent {
            drawContent()
            val sv = sweep.value
            // Nothing is drawn at rest (0) or after the sweep ends (1).
            if (sv in 0.001f..0.999f) {
                // The centre travels from -0.4·w to 1.4·w, so the 160 px band enters and leaves
                // fully off the card. With w = 200 it runs from -80 to 280.
                val cx = -size.width * 0.4f + (size.width * 1.8f) * sv
                drawRect(
                    brush = Brush.linearGradient(
                        colors = listOf(Color.Transparent, Color.White.copy(alpha = 0.22f), Color.Transparent),
                        start = Offset(cx - 80f, 0f),
                        end = Offset(cx + 80f, size.height),
                    ),
                )
            }
        }

        // The shadow comes before the clip so it falls outside the rounded shape. The background
        // comes after the clip so it is rounded.
        val base = Modifier
            .shadow(24.dp, shape, ambientColor = MugiRed, spotColor = MugiRed)
            .clip(shape)
            .background(Color(0xF0110D0F))

        val goldBorder = Brush.horizontalGradient(
            listOf(MugiGold.copy(alpha = 0.85f), Color.White.copy(alpha = 0.14f))
        )

        // The glow draws behind everything later in the chain, including the border and row. The
        // sweep draws after its content, so it passes over the text and border.
        val clickable = base
            .then(progressGlow)
            .then(sweepOverlay)
            .border(1.dp, goldBorder, shape)
            .tvTouchClick(onClick = { onSkip(s.endMs) })

        Row(
            modifier = clickable.padding(
                start = 10.dp, top = 9.dp,
                end = if (isTv && !controlsVisible) 10.dp else 18.dp,
                bottom = 9.dp,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Badge skip — cerchio rosso pieno
            Box(
                Modifier
                    .size(if (isTv) 34.dp else 30.dp)
                    .clip(CircleShape)
                    .background(MugiRed),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.SkipNext,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = Color.White,
                )
            }
            Spacer(Modifier.width(12.dp))

            // Label Bebas Neue
            Text(
                text = s.kind.label,
                color = Color.White,
                fontSize = if (isTv) 24.sp else 20.sp,
                fontFamily = bebasNeue,
                letterSpacing = 1.6.sp,
                softWrap = false,
                maxLines = 1,
            )

            // Hint "OK" su TV quando i comandi non sono a schermo
            if (isTv && !controlsVisible) {
                Spacer(Modifier.width(14.dp))
                Box(
                    Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .border(1.dp, Color.White.copy(alpha = 0.45f), RoundedCornerShape(6.dp))
                        .padding(horizontal = 7.dp, vertical = 2.dp),
                ) {
                    Text(
                        "OK",
                        color = Color.White.copy(alpha = 0.85f),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 1.sp,
                    )
                }
            }
        }
    }
}


// ────────────────────────────────────────────────────────────────────────
//  NEXT UP — overlay cinematografico in basso a destra
// ────────────────────────────────────────────────────────────────────────
//
// Pannello a destra: gradienti verso il lato e il fondo, immagine con
// Ken Burns, titolo sovrapposto e due CTA. Testo max 2 righe.

@Composable
fun NextUpCinematic(
    title: String,
    eyebrow: String,
    imageUrl: String?,
    overview: String,
    countdownSeconds: Int,
    totalSeconds: Int,
    countdownRunning: Boolean,
    hasPostCredits: Boolean,
    isTv: Boolean,
    onWatchNow: () -> Unit,
    onCancel: () -> Unit,
) {
    val focus = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        // Focus iniziale sul CTA principale.
        delay(140)
        // requestFocus throws if the requester is not yet attached to the button. A failure here
        // is ignored and focus stays where it was. The 140 ms wait gives the button time to
        // attach.
        runCatching { focus.requestFocus() }
    }

    // Riempimento a tempo del CTA principale
    val ringFill by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (countdownRunning) {
            // This is the fraction of the countdown already elapsed: total 10 and 7 remaining
            // gives 0.3. The 1000 ms linear tween spans one tick, so the fill moves continuously.
            // When the countdown stops, the fill animates back to 0.
            1f - (countdownSeconds.coerceIn(0, totalSeconds).toFloat() / totalSeconds.toFloat())
        } else 0f,
        animationSpec = tween(1000, easing = LinearEasing),
        label = "nextFill",
    )

    // Ken Burns lento dell'immagine (zoom 1.0 → 1.09 in 14s, lineare)
    val kenBurns = remember { Animatable(1f) }
    // This runs once while the panel stays composed and stops at 1.09, with no loop.
    LaunchedEffect(Unit) {
        kenBurns.animateTo(
            targetValue = 1.09f,
            animationSpec = tween(durationMillis = 14_000, easing = LinearEasing),
        )
    }

    // Layout full-screen con il pannello in basso a destra.
    // Padding e larghezza dipendono dal form factor.
    val padEnd = if (isTv) 56.dp else 16.dp
    val padBottom = if (isTv) 64.dp else 24.dp
    val panelWidth = if (isTv) 440.dp else 300.dp

    // ── GRADIENTI VERSO DESTRA E VERSO IL BASSO ───────────────────────────
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.horizontalGradient(
                    0.0f to Color.Transparent,
                    0.45f to Color.Transparent,
                    1.0f to Color.Black.copy(alpha = 0.82f),
                )
            )
            .background(
                Brush.verticalGradient(
                    0.55f to Color.Transparent,
                    1.0f to Color.Black.copy(alpha = 0.6f),
                )
            ),
        contentAlignment = Alignment.BottomEnd,
    ) {
        Column(
            modifier = Modifier
                .padding(end = padEnd, bottom = padBottom)
                .width(panelWidth),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // RIGA #1 — eyebrow + chip OPTIONAL post-credits
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                Box(
                    Modifier
                        .width(22.dp)
                        .height(2.dp)
                        .background(MugiRed)
                )
                Spacer(Modifier.width(10.dp))
                // A weight without fill lets the eyebrow shrink so the post-credits chip keeps its
                // room. maxLines 1 truncates the eyebrow rather than wrapping it.
                Text(
                    text = eyebrow,
                    color = MugiGold,
                    fontSize = if (isTv) 17.sp else 15.sp,
                    fontFamily = bebasNeue,
                    letterSpacing = 3.sp,
                    maxLines = 1,
                    modifier = Modifier.weight(1f, fill = false),
                )
                if (hasPostCredits) {
                    Spacer(Modifier.width(10.dp))
                    Text(
                        text = "SCENA DOPO I TITOLI",
                        color = Cream,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 1.2.sp,
                        softWrap = false,
                        maxLines = 1,
                        modifier = Modifier
                            .border(1.dp, MugiRed, RoundedCornerShape(4.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                }
            }

            Spacer(Modifier.height(10.dp))

            // RIGA #2 — miniatura 16:9, Ken Burns, titolo sovrapposto
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .shadow(28.dp, RoundedCornerShape(14.dp), ambientColor = Color.Black, spotColor = Color.Black)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFF1A1416))
                    .border(1.dp, Color.White.copy(alpha = 0.10f), RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.TopStart,
            ) {
                // With a null or blank URL only the dark background and gradient remain under the
                // title.
                if (!imageUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // Scale is read in the layer block, so zooming does not recompose.
                                // The parent clip keeps the enlarged image inside the rounded
                                // frame.
                                scaleX = kenBurns.value
                                scaleY = kenBurns.value
                            },
                        contentScale = ContentScale.Crop,
                    )
                }
                // Gradiente basso sulla miniatura: stacca il titolo
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            Brush.verticalGradient(
                                0.4f to Color.Transparent,
                                1.0f to Color.Black.copy(alpha = 0.85f),
                            )
                        )
                )

                // OVERLAY TITOLO
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = if (isTv) 30.sp else 24.sp,
                    fontFamily = bebasNeue,
                    letterSpacing = 0.6.sp,
                    lineHeight = if (isTv) 30.sp else 24.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                )
            }

            // A blank overview drops both the text and its spacer.
            if (overview.isNotBlank()) {
                Spacer(Modifier.height(10.dp))
                Text(
                    text = overview,
                    color = Color.White.copy(alpha = 0.72f),
                    fontSize = if (isTv) 13.sp else 12.sp,
                    lineHeight = if (isTv) 18.sp else 16.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            Spacer(Modifier.height(14.dp))

            // The weights 1.35 : 1 give the primary button about 57% of the width left after the
            // 10 dp gap.
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // CTA PRINCIPALE (rosso Mugi): conto alla rovescia, ma già in focus
                NextUpButton(
                    title = "PROSSIMO EPISODIO",
                    subtitle = if (countdownRunning && countdownSeconds > 0) "${countdownSeconds}s" else null,
                    primary = true,
                    progress = ringFill,
                    modifier = Modifier
                        .weight(1.35f)
                        .focusRequester(focus),
                    onClick = onWatchNow,
                )
                // CTA SECONDARIO: annulla
                NextUpButton(
                    title = "GUARDA I TITOLI",
                    subtitle = null,
                    primary = false,
                    progress = 0f,
                    modifier = Modifier.weight(1f),
                    onClick = onCancel,
                )
            }
        }
    }
}

/**
 * A focusable button with an optional left-to-right red fill. progress is expected in 0..1, and
 * only primary buttons are given a non-zero value.
 */
@Composable
private fun NextUpButton(
    title: String,
    subtitle: String?,
    primary: Boolean,
    progress: Float,            // 0..1, riempimento (solo primario)
    modifier: Modifier,
    onClick: () -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    val scale by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (focused) 1.04f else 1.0f,
        animationSpec = tween(160),
        label = "nuScale",
    )

    val shape = RoundedCornerShape(10.dp)
    // Branch order matters: focus on the primary takes the cream fill before the generic focused
    // colour.
    val backgroundColor = when {
        primary && focused -> Cream
        primary -> Color.White.copy(alpha = 0.16f)
        focused -> Color.White.copy(alpha = 0.22f)
        else -> Color.White.copy(alpha = 0.07f)
    }
    // A dark label is used only while cream dominates the focused primary. From progress 0.5 on,
    // the red fill covers at least half, and the label turns white.
    val labelColor = if (primary && focused && progress < 0.5f) Color(0xFF141012) else Color.White
    // graphicsLayer comes first so the focus scale also enlarges the border and fill. The red fill
    // sits above the background and below the label. onFocusChanged precedes focusable so it sees
    // this button's focus. Padding is last, so it lies inside the coloured area.
    val mod = modifier
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
        .clip(shape)
        .background(backgroundColor)
        // Riempimento progressivo: rettangolo rosso sopra lo sfondo, largo quanto progress.
        .drawBehind {
            // Zero progress draws nothing, which the secondary button always has.
            if (progress > 0f) {
                drawRect(
                    color = MugiRed,
                    size = androidx.compose.ui.geometry.Size(size.width * progress, size.height),
                )
            }
        }
        .border(
            width = if (focused) 2.dp else 1.dp,
            color = if (focused) MugiGold else Color.White.copy(alpha = 0.12f),
            shape = shape,
        )
        .onFocusChanged { focused = it.isFocused }
        .tvTouchClick(onClick = onClick)
        .focusable()
        .onKeyEvent { ev ->
            if (ev.type != KeyEventType.KeyDown) return@onKeyEvent false
            when (ev.key) {
                // Only KeyDown is handled. Centre and Enter call onClick and consume the event,
                // and other keys pass through for focus navigation.
                Key.DirectionCenter, Key.Enter -> { onClick(); true }
                else -> false
            }
        }
        .padding(horizontal = 14.dp, vertical = 11.dp)

    Row(
        modifier = mod,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the primary button shows the play icon, tinted like the label.
        if (primary) {
            Icon(
                imageVector = Icons.Filled.PlayArrow,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = labelColor,
            )
            Spacer(Modifier.width(6.dp))
        }
        Text(
            text = title,
            color = labelColor,
            fontSize = 18.sp,
            fontFamily = bebasNeue,
            letterSpacing = 1.2.sp,
            softWrap = false,
            maxLines = 1,
        )
        // The subtitle is dimmed from the label colour, so it follows the same dark and white
        // switch.
        if (subtitle != null) {
            Spacer(Modifier.width(8.dp))
            Text(
                text = subtitle,
                color = labelColor.copy(alpha = 0.75f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
    }
}
