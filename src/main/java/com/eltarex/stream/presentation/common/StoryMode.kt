/*
 * Composables and one helper for the story mode of an episode list. rememberStory loads one story
 * level per episode through the Hilt entry point's API, registers the levels with StoryNav and
 * turns them into a StoryState. The state stays null until loading succeeds, and it stays null for
 * good if loading fails. Callers use that state to choose a StoryTag per episode, to build the
 * text for storyCaption, and to place StoryGapLabel separators. The TV and touch toggles only draw
 * the current on/off value and hand clicks back through onToggle, so the caller owns the toggle
 * state.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import com.eltarex.stream.data.api.EltarexApiEntryPoint
import dagger.hilt.android.EntryPointAccessors


// ── Palette della modalità Storia ──────────────────
private val StoryRed = Color(0xFFE50914)
/**
 * Same red as StoryRed with alpha 0x29 (41/255, about 16%), used as the faint fill behind the
 * full-strength red border of the main-story badge.
 */
private val StoryRedWash = Color(0x29E50914)
private val StoryGold = Color(0xFFE8B23A)

/**
 * Returns null while loading and after any failure, so callers must treat null as "no story mode".
 * tmdbId is not a producer key, so a change of tmdbId alone does not reload or re-register.
 */
@Composable
fun rememberStory(vodId: Long, tmdbId: Long, episodeCount: Int): StoryState? {
    val ctx = LocalContext.current
    // The producer restarts only when vodId or episodeCount changes, and it starts again from
    // null.
    return produceState<StoryState?>(null, vodId, episodeCount) {
        // init runs before the guard below, so it also runs for invalid ids or empty series.
        StoryNav.init(ctx)
        // A zero or negative id or episode count leaves the state null without calling the API.
        if (vodId <= 0L || episodeCount <= 0) return@produceState
        // A failure to reach the entry point becomes null here and ends the producer quietly
        // instead of crashing composition.
        val api = runCatching {
            EntryPointAccessors.fromApplication(ctx.applicationContext, EltarexApiEntryPoint::class.java)
                .eltarexApi()
        }.getOrNull() ?: return@produceState
        // Any exception from getStory is swallowed, so a network or parse error shows the list
        // without story tags.
        val s = runCatching { api.getStory(vodId) }.getOrNull() ?: return@produceState
        // Mappa non pronta o non allineata agli episodi: niente storia.
        if (s.status != "ready" || s.levels.size != episodeCount) return@produceState
        // Position i in the array belongs to episode i, which the size check above guarantees for
        // episodeCount entries.
        val levels = s.levels.toIntArray()
        StoryNav.register(vodId, tmdbId, levels)
        // seasonStory counts levels of 2 or more. For levels [0, 2, 1, 3] it is 2, although
        // StoryTag draws a badge only for the exact values 0, 1 and 2. If two seasons share a
        // vodId, associate keeps the last one.
        value = StoryState(
            levels = levels,
            seasonStory = levels.count { it >= 2 },
            seriesStory = s.seriesStoryTotal,
            bySeason = s.seasons.associate { it.vodId to it.story },
        )
    }.value
}

/** Icona del «filo della storia»: due segmenti che uniscono tre nodi. */
@Composable
private fun StoryThreadIcon(color: Color, size: Dp) {
    androidx.compose.foundation.Canvas(Modifier.size(size)) {
        val w = this.size.width
        val h = this.size.height
        // Stroke and node radius scale with the canvas width. At 16.dp the stroke is about 1.76dp
        // and each node radius is 1.3 times that, about 2.3dp.
        val stroke = w * 0.11f
        // The three nodes sit at fixed fractions of the box (low left, high middle, mid right), so
        // the zigzag keeps its shape at any size.
        val a = Offset(w * 0.18f, h * 0.72f)
        val b = Offset(w * 0.50f, h * 0.28f)
        val c = Offset(w * 0.82f, h * 0.62f)
        drawLine(color, a, b, strokeWidth = stroke, cap = androidx.compose.ui.graphics.StrokeCap.Round)
        drawLine(color, b, c, strokeWidth = stroke, cap = androidx.compose.ui.graphics.StrokeCap.Round)
        val r = stroke * 1.3f
        drawCircle(color, r, a)
        drawCircle(color, r, b)
        drawCircle(color, r, c)
    }
}

/** Tag dell'episodio: 0 = riga neutra «si può saltare», 1 = LEGATO ALLA STORIA
 *  con bordo oro, 2 = STORIA PRINCIPALE rossa col filo; altri valori: niente. */
@Composable
fun StoryTag(variant: Int, compact: Boolean, modifier: Modifier = Modifier) {
    // The compact variant only shrinks the font by one sp. The padding and the corner radius stay
    // the same.
    val fontSize = if (compact) 10.sp else 11.sp
    // The when has no else branch, so any other variant emits nothing, and the modifier is dropped
    // with it.
    when (variant) {
        0 -> androidx.tv.material3.Text(
            "Episodio a sé · si può saltare",
            modifier = modifier,
            style = androidx.tv.material3.MaterialTheme.typography.labelSmall.copy(
                color = Color.White.copy(alpha = 0.42f), fontSize = fontSize),
        )
        1 -> {
            // LEGATO ALLA STORIA: bordo oro sottile, solo testo
            Box(
                modifier
                    .clip(RoundedCornerShape(6.dp))
                    .border(1.dp, StoryGold.copy(alpha = 0.5f), RoundedCornerShape(6.dp))
                    .padding(horizontal = 8.dp, vertical = 3.dp),
            ) {
                androidx.tv.material3.Text(
                    "LEGATO ALLA STORIA", style = androidx.tv.material3.MaterialTheme.typography.labelSmall.copy(
                        color = StoryGold, fontSize = fontSize,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, letterSpacing = 0.8.sp),
                )
            }
        }
        2 -> {
            // STORIA PRINCIPALE: badge pieno, col nostro nastro
            androidx.compose.foundation.layout.Row(
                modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(StoryRedWash)
                    .border(1.dp, StoryRed.copy(alpha = 0.45f), RoundedCornerShape(6.dp))
                    .padding(horizontal = 8.dp, vertical = 3.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                // The icon follows the compact flag like the text, at 11dp or 12dp.
                StoryThreadIcon(StoryRed, if (compact) 11.dp else 12.dp)
                androidx.tv.material3.Text(
                    "STORIA PRINCIPALE", style = androidx.tv.material3.MaterialTheme.typography.labelSmall.copy(
                        color = StoryRed, fontSize = fontSize,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, letterSpacing = 0.8.sp),
                )
            }
        }
    }
}

/** Interruttore a pillola con manopola bianca animata. */
@Composable
private fun StorySwitch(checked: Boolean) {
    // Colour and knob position animate separately, with the colour in 200ms and the knob in 220ms.
    val track by animateColorAsState(
        if (checked) StoryRed else Color(0xFF4A4A4A), tween(200), label = "storyTrack"
    )
    // The track is 44dp wide with 3dp padding on each side, which leaves 38dp. A 20dp knob can
    // move 38 − 20 = 18dp, so this offset puts it flush against the right edge.
    val thumbX by animateDpAsState(
        if (checked) 18.dp else 0.dp, tween(220), label = "storyThumb"
    )
    Box(
        Modifier
            .width(44.dp)
            .height(26.dp)
            .clip(CircleShape)
            .background(track)
            .padding(3.dp),
    ) {
        Box(
            Modifier
                .offset(x = thumbX)
                .size(20.dp)
                .clip(CircleShape)
                .background(Color.White),
        )
    }
}

/** Il TOGGLE della modalità Storia, versione TV: card intera focusabile — nastro e
 *  titolo a sinistra, interruttore a destra, didascalia sotto. */
@Composable
fun StoryToggleTv(on: Boolean, caption: String, onToggle: () -> Unit, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(12.dp)
    // Focus gives feedback through three things: a lighter container, a 2.5dp gold border in place
    // of the faint 1dp one, and a 1.03 scale.
    Surface(
        onClick = onToggle,
        modifier = modifier.fillMaxWidth().tvTouchClick(onToggle),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f, pressedScale = 0.97f),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0xFF1A1A1A),
            contentColor = Color.White,
            focusedContainerColor = Color(0xFF262626),
            focusedContentColor = Color.White,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = androidx.compose.foundation.BorderStroke(1.dp, Color.White.copy(alpha = 0.10f)),
                shape = shape,
            ),
            focusedBorder = Border(
                border = androidx.compose.foundation.BorderStroke(2.5.dp, StoryGold),
                shape = shape,
            ),
        ),
    ) {
        androidx.compose.foundation.layout.Column(
            Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Prima riga: nastro+titolo a sinistra, interruttore a destra
            androidx.compose.foundation.layout.Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Only the icon and the switch reflect the on/off value. The title and the caption
                // look the same in both states.
                StoryThreadIcon(if (on) StoryRed else Color.White.copy(alpha = 0.7f), 16.dp)
                // weight(1f) lets the title take the remaining width, which pushes the switch to
                // the right edge of the row.
                androidx.tv.material3.Text(
                    "Segui solo la storia",
                    style = androidx.tv.material3.MaterialTheme.typography.titleSmall.copy(
                        fontSize = 15.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold),
                    modifier = Modifier.weight(1f),
                )
                StorySwitch(on)
            }
            // Seconda riga: la didascalia SOTTO
            androidx.tv.material3.Text(
                caption,
                style = androidx.tv.material3.MaterialTheme.typography.bodySmall.copy(
                    color = Color.White.copy(alpha = 0.55f), fontSize = 12.sp, lineHeight = 16.sp),
            )
        }
    }
}

/** La leva della modalità Storia, versione touch: una capsula il cui colore segue lo
 *  stato, con la didascalia sotto, piccola e dimessa. */
@Composable
fun StoryToggleChip(on: Boolean, caption: String, onToggle: () -> Unit, modifier: Modifier = Modifier) {
    // The animated colour is used for both the normal and the focused container, so on this chip
    // focus shows only through the scale.
    val bg by animateColorAsState(
        if (on) StoryRed else Color(0xFF242424), tween(200), label = "storyChip"
    )
    Column(
        modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The capsule keeps its own height of 38dp, and its width comes from its content plus 14dp
        // of padding on each side.
        Surface(
            onClick = onToggle,
            modifier = Modifier.height(38.dp).tvTouchClick(onToggle),
            shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f, pressedScale = 0.96f),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = bg, contentColor = Color.White,
                focusedContainerColor = bg, focusedContentColor = Color.White,
            ),
        ) {
            androidx.tv.material3.Text(
                "",
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 0.dp),
                style = androidx.tv.material3.MaterialTheme.typography.titleSmall.copy(
                    color = Color.White, fontSize = 13.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold),
            )
        }
        // La didascalia SOTTO la capsula, piccola e dimessa
        androidx.tv.material3.Text(
            caption,
            style = androidx.tv.material3.MaterialTheme.typography.bodySmall.copy(
                color = Color.White.copy(alpha = 0.55f), fontSize = 12.5.sp),
        )
    }
}

/** Separatore tra episodi non consecutivi: due fili sottili e al centro
 *  «N episodi saltati». */
@Composable
fun StoryGapLabel(count: Int, indent: Dp, modifier: Modifier = Modifier) {
    // The caller passes in the left indent so the separator can line up with the episode rows
    // above and below it. The right margin is fixed at 24dp.
    androidx.compose.foundation.layout.Row(
        modifier
            .fillMaxWidth()
            // Rientro a sinistra scelto dal chiamante, margine fisso a destra
            .padding(start = indent, top = 2.dp, end = 24.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Two lines with equal weight share the space left beside the label, which keeps the label
        // centred.
        Box(Modifier.weight(1f).height(1.dp).background(Color.White.copy(alpha = 0.08f)))
        androidx.tv.material3.Text(
            if (count == 1) "1 episodio saltato" else "$count episodi saltati",
            style = androidx.tv.material3.MaterialTheme.typography.labelSmall.copy(
                color = Color.White.copy(alpha = 0.38f),
                fontSize = 12.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
            ),
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        )
        Box(Modifier.weight(1f).height(1.dp).background(Color.White.copy(alpha = 0.08f)))
    }
}

/**
 * episodes is taken as given and is not checked against the size of st.levels. For seasonStory 3,
 * episodes 10 and seriesStory 12 the result is "3 di 10 puntate di storia principale in questa
 * stagione · 12 in tutta la serie".
 */
fun storyCaption(st: StoryState, episodes: Int): String {
    val season = if (st.seasonStory == 0) "Nessuna puntata della storia in questa stagione"
    else "${st.seasonStory} di $episodes puntate di storia principale in questa stagione"
    // The series total is appended only when it is positive. Otherwise only the season sentence is
    // returned.
    return if (st.seriesStory > 0) "$season · ${st.seriesStory} in tutta la serie" else season
}
