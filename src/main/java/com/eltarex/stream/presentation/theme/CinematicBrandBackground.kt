package com.eltarex.stream.presentation.theme

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Modifier che dipinge uno sfondo "cinematografico" sopra al colore primario
 * della piattaforma.
 *
 * Combina 3 strati:
 *  1. Base — gradiente diagonale dal primary scurito (in alto sx) al primary più scurito (in basso dx).
 *  2. Aura orbitante — un alone di luce che si muove lentamente sopra lo sfondo,
 *     dando sensazione di vita senza disturbare la lettura.
 *  3. Shimmer orbitante — un fascio di luce diagonale che attraversa la schermata
 *     periodicamente, stile "luce dello schermo" cinema. Il tempo è sfasato per slug
 *     così due piattaforme adiacenti non si sincronizzano perfettamente.
 *
 * Le animazioni sono leggere (linear easing, 7s e 12s), partono da un offset dipendente
 * dall'hash dello slug — in modo che ogni piattaforma abbia il "suo" movimento.
 */
fun Modifier.cinematicBrandBackground(
    slug: String,
    brandColor: Color,
    animated: Boolean = true,
): Modifier = composed {
    // Random deterministico per slug: serve ad offsettare i cicli di animazione.
    val phaseSeed = remember(slug) { (slug.hashCode() and 0x7FFFFFFF) % 1000 / 1000f }

    val shimmerProgress: Float
    val orbitProgress: Float
    if (animated) {
        val infiniteTransition = rememberInfiniteTransition(label = "brand-cinematic-$slug")
        // phaseSeed lies in [0, 0.999]. For example, a hash remainder of 456 gives 0.456, so the
        // shimmer starts 3192 ms into its cycle. The offset applies only once, so the period
        // stays 7000 ms.
        val shimmer = infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 7000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
                initialStartOffset = StartOffset((7000f * phaseSeed).toInt(), StartOffsetType.FastForward),
            ),
            label = "shimmer",
        )
        val orbit = infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 12000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
                initialStartOffset = StartOffset((12000f * phaseSeed).toInt(), StartOffsetType.FastForward),
            ),
            label = "orbit",
        )
        // Reading .value here, during composition, makes this modifier recompose on every
        // animation frame.
        shimmerProgress = shimmer.value
        orbitProgress = orbit.value
    } else {
        // In static mode the aura is frozen at angle 0, centred on (900, 350).
        shimmerProgress = 0f
        orbitProgress = 0f
    }

    // ── 1) BASE ──────────────────────────────────────────────────────────────
    // Linea: alto-sinistra → basso-destra. Vetrata scura colorata, no nero totale.
    val baseBrush = Brush.linearGradient(
        listOf(
            blend(brandColor, Color.Black, 0.5f),  // alto sx: primary scurito
            brandColor,                            // mid: primary
            blend(brandColor, Color.Black, 0.65f),  // basso dx: primary più scurito
        ),
        start = Offset(0f, 0f),
        end = Offset(1400f, 700f),
    )

    // ── 2) AURA ORBITANTE ────────────────────────────────────────────────────
    // Un'ellisse di luce che si muove in cerchio ampio in background.
    val angle = orbitProgress * 2f * PI.toFloat()
    // The centre moves on an ellipse with radii 300×180 px around (600, 350). For example,
    // progress 0.25 puts it at (600, 530).
    val auraCenterPx = Offset(
        x = 600f + cos(angle) * 300f,
        y = 350f + sin(angle) * 180f,
    )
    val auraBrush = Brush.radialGradient(
        colors = listOf(
            Color.White.copy(alpha = 0.18f),
            Color.White.copy(alpha = 0.05f),
            Color.Transparent,
        ),
        center = auraCenterPx,
        radius = 550f,
    )

    // ── 3) SHIMMER DIAGONALE ──────────────────────────────────────────────────
    // Una striscia di luce bianca sottile che attraversa la schermata in diagonale.
    // Si muove da sopra-sinistra a sotto-destra.
    val shimmerWidth = 0.16f
    // Clamping keeps the stops inside [0, 1] and non-decreasing. At progress 0.5 they are 0.34,
    // 0.5 and 0.66; near 0 or 1 the band is cut off at the edge.
    val shimmerStart = (shimmerProgress - shimmerWidth).coerceIn(0f, 1f)
    val shimmerMid = shimmerProgress.coerceIn(0f, 1f)
    val shimmerEnd = (shimmerProgress + shimmerWidth).coerceIn(0f, 1f)
    val shimmerBrush = Brush.linearGradient(
        0.0f to Color.Transparent,
        shimmerStart to Color.Transparent,
        shimmerMid to Color.White.copy(alpha = 0.22f),
        shimmerEnd to Color.Transparent,
        1.0f to Color.Transparent,
        start = Offset(0f, 0f),
        end = Offset(1400f, 700f),
    )

    // Each background draws over the previous one: base first, then aura, then shimmer. The
    // shimmer is dropped entirely in static mode.
    this
        .background(baseBrush)
        .background(auraBrush)
        .then(
            if (animated) Modifier.background(shimmerBrush) else Modifier,
        )
}

/**
 * Linear per-channel mix: factor 0 returns a and factor 1 returns b. For example, 0.5 with pure
 * red gives (0.5, 0, 0). The result is always opaque.
 */
private fun blend(a: Color, b: Color, factor: Float): Color {
    val f = factor.coerceIn(0f, 1f)
    return Color(
        red   = a.red   * (1 - f) + b.red   * f,
        green = a.green * (1 - f) + b.green * f,
        blue  = a.blue  * (1 - f) + b.blue  * f,
        alpha = 1f,
    )
}
