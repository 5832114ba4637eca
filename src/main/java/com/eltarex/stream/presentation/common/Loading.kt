/*
 * Draws animated loading indicators for a TV Compose UI. Three frame-clock helpers turn the time
 * elapsed since their first observed frame into a rotation angle, a triangle-wave value or a 0..1
 * phase, and store it in state. Because that state changes every frame, the loaders that read it
 * recompose and apply the value through graphicsLayer or Canvas drawing. MugiSkullLoader stacks a
 * pulsing radial glow, a rotating gradient arc and a pulsing logo; Loading centres it on a dark
 * background; MugiDots staggers three dots off one shared phase; MugiSpinner animates both the
 * start angle and the length of an arc over a faint full-circle track.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R

private val Red = Color(0xFFE50914)
private val DarkBg = Color(0xFF141414)

// ─── Animaciones calculadas fotograma a fotograma ───────────────────────────

@Composable
fun rememberFrameRotation(periodMs: Int): Float {
    // Kept across recompositions; each write below invalidates whoever reads the returned value.
    var rotation by remember { mutableFloatStateOf(0f) }
    // Keyed on periodMs, so a new period restarts the loop with a fresh origin. The loop ends only
    // when the effect is cancelled as the composable leaves composition.
    LaunchedEffect(periodMs) {
        // Zero marks "no frame seen yet", so the first frame becomes time zero and the angle
        // starts at 0°.
        var origin = 0L
        while (true) {
            // Suspends until the next frame, so the body runs once per frame rather than spinning.
            withFrameNanos { now ->
                if (origin == 0L) origin = now
                val ms = (now - origin) / 1_000_000f
                // For example, with periodMs 900 and 1350 ms elapsed, the value is 1.5 turns,
                // which is 540°, and % 360 gives 180°.
                rotation = ((ms / periodMs) * 360f) % 360f
            }
        }
    }
    return rotation
}

@Composable
fun rememberFramePulse(halfPeriodMs: Int, min: Float, max: Float): Float {
    // Starts at min, which matches progress 0 on the first frame.
    var value by remember { mutableFloatStateOf(min) }
    LaunchedEffect(halfPeriodMs, min, max) {
        var origin = 0L
        while (true) {
            withFrameNanos { now ->
                if (origin == 0L) origin = now
                val ms = (now - origin) / 1_000_000f
                // Triangle wave: 0 → 1 over the first half period, back to 0 over the second
                val cycle = (ms % (halfPeriodMs * 2f)) / halfPeriodMs
                val progress = if (cycle <= 1f) cycle else 2f - cycle
                value = min + (max - min) * progress
            }
        }
    }
    return value
}

@Composable
private fun rememberFramePhase(periodMs: Int): Float {
    var phase by remember { mutableFloatStateOf(0f) }
    LaunchedEffect(periodMs) {
        var origin = 0L
        while (true) {
            withFrameNanos { now ->
                if (origin == 0L) origin = now
                val ms = (now - origin) / 1_000_000f
                // This is a sawtooth that rises from 0 to 1 and then jumps back; for example, with
                // periodMs 1100 and 1650 ms elapsed, 550 / 1100 = 0.5.
                phase = (ms % periodMs) / periodMs
            }
        }
    }
    return phase
}

// ─── MugiSkullLoader ────────────────────────────────────────────────────────

@Composable
fun MugiSkullLoader(
    size: Dp = 64.dp,
    modifier: Modifier = Modifier,
) {
    // The ring turns once every 900 ms. The logo scale takes 2.2 s for a full in-and-out cycle,
    // and the glow alpha takes 4.4 s.
    val rotation = rememberFrameRotation(900)
    val pulseScale = rememberFramePulse(1100, 0.92f, 1f)
    val glowAlpha = rememberFramePulse(2200, 0.45f, 1f)

    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        // Glow de fondo
        Box(
            modifier = Modifier
                .size(size)
                .graphicsLayer { alpha = glowAlpha }
                .clip(CircleShape)
                .background(
                    Brush.radialGradient(
                        colors = listOf(Red.copy(alpha = 0.28f), Color.Transparent)
                    )
                )
        )

        // Anillo de progreso giratorio
        Canvas(
            modifier = Modifier
                .size(size)
                .graphicsLayer { rotationZ = rotation }
        ) {
            // Stroke width is 4.5% of the diameter, floored at 2 px; for example, a 40 px loader
            // would give 1.8 px, which becomes 2.
            val strokePx = (size.toPx() * 0.045f).coerceAtLeast(2f)
            val brush = Brush.sweepGradient(
                colors = listOf(
                    Color.Transparent,
                    Red.copy(alpha = 0.35f),
                    Red,
                    Color.White,
                    Color.Transparent,
                )
            )
            // The 300° arc leaves a 60° gap, and it spins through the graphicsLayer rotation, not
            // startAngle. Insetting by half the stroke keeps the stroke inside the canvas bounds.
            drawArc(
                brush = brush,
                startAngle = 0f,
                sweepAngle = 300f,
                useCenter = false,
                topLeft = Offset(strokePx / 2, strokePx / 2),
                size = Size(size.toPx() - strokePx, size.toPx() - strokePx),
                style = Stroke(width = strokePx, cap = StrokeCap.Round),
            )
        }

        // Logo
        Image(
            painter = painterResource(R.drawable.logo_eltarex_skull),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .height(size * 0.46f)
                .graphicsLayer { scaleX = pulseScale; scaleY = pulseScale },
        )
    }
}

// ─── MugiDots ───────────────────────────────────────────────────────────────

@Composable
fun MugiDots(
    modifier: Modifier = Modifier,
    dotSize: Dp = 5.dp,
    color: Color = Red,
) {
    // One phase drives all three dots, so they stay locked together and differ only by their
    // stagger.
    val phase = rememberFramePhase(1100)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dotSize * 0.7f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(3) { i ->
            val stagger = i * 0.16f
            // The stagger is subtracted, and +1 with % 1 wraps the result back into 0..1 before it
            // is mapped to −1..1. For example, dot 2 at phase 0.5: 0.5 − 0.32 + 1 = 1.18, % 1
            // gives 0.18, and 0.18 × 2 − 1 = −0.64.
            val t = ((phase - stagger + 1f) % 1f) * 2f - 1f
            // This parabola peaks at 1 when t is 0. Continuing the example, 1 − 0.4096 gives about
            // 0.59.
            val scale = (1f - (t * t)).coerceIn(0f, 1f)

            Box(
                modifier = Modifier
                    .size(dotSize)
                    .graphicsLayer {
                        // The scale value maps alpha into 0.28..1 and size into 0.75..1, so a dot
                        // never fully vanishes.
                        this.alpha = 0.28f + 0.72f * scale
                        this.scaleX = 0.75f + 0.25f * scale
                        this.scaleY = 0.75f + 0.25f * scale
                    }
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}

// ─── Loading ────────────────────────────────────────────────────────────────

@Composable
fun Loading(
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.displayMedium,
    showTitle: Boolean = false,
) {
    // The caller's modifier sets the size; the dark background fills it and the loader sits in the
    // centre.
    Box(
        modifier = modifier.background(DarkBg),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            MugiSkullLoader(size = 84.dp)

            // The title and its 20 dp gap appear only when showTitle is true.
            if (showTitle) {
                Spacer(Modifier.height(20.dp))
                Text(
                    text = "ELTAREX",
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = Red,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 3.sp,
                    ),
                )
            }
        }
    }
}

// ─── MugiSpinner ────────────────────────────────────────────────────────────

@Composable
fun MugiSpinner(size: Int = 48, modifier: Modifier = Modifier) {
    val rotation = rememberFrameRotation(900)
    // The arc length swings between 60° and 280° every 2.2 s while its start angle keeps turning.
    val sweep = rememberFramePulse(1100, 60f, 280f)

    Canvas(modifier = modifier.size(size.dp)) {
        // The stroke is 9% of the dp size; for example, 48 gives 4.32 dp.
        val strokeW = (0.09f * size).dp.toPx()
        // Subtracting the stroke and offsetting by half of it keeps both arcs, stroke included,
        // within the canvas.
        val radius = (size.dp.toPx() - strokeW) / 2f
        val drawSize = Size(radius * 2f, radius * 2f)
        val topLeft = Offset(strokeW / 2f, strokeW / 2f)
        val stroke = Stroke(width = strokeW, cap = StrokeCap.Round)

        // Track
        drawArc(
            color = Color.White.copy(alpha = 0.10f),
            startAngle = 0f, sweepAngle = 360f, useCenter = false,
            topLeft = topLeft, size = drawSize, style = stroke,
        )
        // Progreso
        drawArc(
            brush = Brush.sweepGradient(
                colors = listOf(Red.copy(alpha = 0f), Red, Red),
                center = center,
            ),
            startAngle = rotation, sweepAngle = sweep, useCenter = false,
            topLeft = topLeft, size = drawSize, style = stroke,
        )
    }
}
