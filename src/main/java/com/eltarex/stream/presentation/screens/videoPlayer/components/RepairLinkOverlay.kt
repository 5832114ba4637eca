/*
 * Shows the progress and outcome of a link repair from a RepairDto as a full-screen overlay, plus
 * a bottom prompt that offers a repair when loading stalls. Both use a shared pill-shaped button.
 * RepairLinkOverlay mixes a timer-driven asymptotic curve with the reported progress, animates the
 * displayed percentage toward the result, and picks the badge, title, message and buttons from
 * state.status and state.isFinal. Back calls the caller's close or dismiss callback. When
 * autoFocus is set, RepairButton requests focus shortly after it first appears, so a D-pad user
 * lands on it without navigating.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.RepairDto
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlin.math.exp
import kotlinx.coroutines.delay

private val RepairRed = Color(0xFFE50914)
private val RepairGreen = Color(0xFF2ECC71)
private val CardBg = Color(0xFF101012)

@Composable
fun RepairLinkOverlay(
    state: RepairDto,
    onRetry: () -> Unit,
    onClose: () -> Unit,
) {
    // L'utente può sempre uscire dalla riparazione.
    BackHandler(onBack = onClose)

    // Progresso VISIVO: asintotico (sale veloce poi rallenta, mai finti 100%
    // prima del risultato reale).
    val shown = remember { Animatable(0f) }
    // Elapsed time feeding the fake curve; it is remembered across recompositions, is never reset,
    // and only grows while the repair is not final.
    var elapsedMs by remember { mutableStateOf(0L) }
    // Keyed on isFinal: when it turns true, the ticking coroutine is cancelled and the relaunched
    // effect returns at once, so elapsedMs freezes at its last value.
    LaunchedEffect(state.isFinal) {
        if (state.isFinal) return@LaunchedEffect
        while (true) {
            delay(250)
            elapsedMs += 250
        }
    }
    // Rises fast, then flattens, and never reaches 95. For example, 9000 ms gives (1 - e^-1) * 95
    // ≈ 60.1, and 18000 ms gives (1 - e^-2) * 95 ≈ 82.2.
    val virtual = (1f - exp(-elapsedMs / 9000f)) * 95f
    // The real progress wins whenever it is ahead of the curve, and the result is capped at 97
    // until the repair is final. For example, progress 40 at 9 s gives max(40, 60.1) = 60.1, while
    // progress 99 is capped to 97.
    val target = when {
        state.isFinal -> 100f
        else -> maxOf(state.progress.toFloat(), virtual).coerceAtMost(97f)
    }
    // Target changes on every 250 ms tick, which is shorter than the 600 ms tween. Each change
    // cancels the running animation and starts a new one from the current value, so the number
    // glides without jumping.
    LaunchedEffect(target) {
        shown.animateTo(target, tween(600, easing = FastOutSlowInEasing))
    }

    // The near-opaque backdrop covers the player while the card sits centred on top.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.92f)),
        contentAlignment = Alignment.Center,
    ) {
        // The card is 90% of the available width, but never wider than 520dp.
        Column(
            modifier = Modifier
                .widthIn(max = 520.dp)
                .fillMaxWidth(0.9f)
                .clip(RoundedCornerShape(16.dp))
                .background(CardBg)
                .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(16.dp))
                .padding(26.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Badge cerchiato: percentuale in corsa → ✓ ok / ! errore.
            val (badge, tint) = when (state.status) {
                "healthy" -> "✓" to Color.White
                "done" -> "✓" to RepairGreen
                "failed" -> "!" to RepairRed
                else -> "${shown.value.toInt()}%" to RepairRed
            }
            // The circle's fill and border are both derived from the same tint, so each status
            // colours the badge consistently.
            Box(
                Modifier
                    .size(78.dp)
                    .clip(CircleShape)
                    .background(tint.copy(alpha = 0.14f))
                    .border(2.dp, tint.copy(alpha = 0.85f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Final states use a larger font, since their badge is a single symbol rather than
                // a percentage.
                Text(
                    badge, color = tint, fontWeight = FontWeight.Black,
                    fontSize = if (state.isFinal) 30.sp else 20.sp,
                )
            }

            // Only "healthy", "done" and "failed" get specific titles; any other status reads as
            // still in progress.
            val title = when (state.status) {
                "healthy" -> "Il link funziona"
                "done" -> "Link riparato!"
                "failed" -> "Non riparabile adesso"
                else -> "Riparo il link…"
            }
            Text(title, color = Color.White, fontSize = 19.sp, fontWeight = FontWeight.Bold)

            // "done" always shows the fixed resume text and ignores state.message. Other statuses
            // show the message, or the default line when it is blank.
            Text(
                if (state.status == "done") "Riparto da dove eri rimasto."
                else state.message.ifBlank { "Cerco una sorgente veloce in italiano…" },
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 13.sp, textAlign = TextAlign.Center, lineHeight = 18.sp,
            )

            // The bar and the free-close note appear only while the repair is running, because
            // Back or onClose may be used at any time.
            if (!state.isFinal) {
                // Barra progresso + nota di chiusura libera.
                Box(
                    Modifier.fillMaxWidth().height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(Color.White.copy(alpha = 0.10f)),
                ) {
                    // shown stays between 0 and 100, since targets are capped at 100 and the
                    // easing does not overshoot, so the fraction stays between 0 and 1.
                    Box(Modifier.fillMaxWidth(shown.value / 100f).height(4.dp).background(RepairRed))
                }
                Text(
                    "Puoi chiudere: la riparazione continua.",
                    color = Color.White.copy(alpha = 0.40f), fontSize = 11.sp,
                )
            } else if (state.status != "done") {
                // Final states other than "done" get buttons; "done" shows none.
                Spacer(Modifier.height(2.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // With "healthy", Retry is the primary, focused button and Close is secondary.
                    // Otherwise Close is both primary and focused, so exactly one button requests
                    // focus.
                    if (state.status == "healthy") {
                        RepairButton(
                            "Riprova", primary = true, autoFocus = true,
                            modifier = Modifier.weight(1f), onClick = onRetry,
                        )
                    }
                    RepairButton(
                        "Chiudi",
                        primary = state.status != "healthy",
                        autoFocus = state.status != "healthy",
                        modifier = Modifier.weight(1f),
                        onClick = onClose,
                    )
                }
            }
        }
    }
}

@Composable
fun RepairButton(
    label: String,
    primary: Boolean,
    autoFocus: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Remembered so the same requester stays attached through recompositions.
    val fr = remember { FocusRequester() }
    var focused by remember { mutableStateOf(false) }
    if (autoFocus) {
        // Runs once per entry into composition. The 120 ms delay gives the focusRequester modifier
        // time to attach, and runCatching absorbs any exception requestFocus throws if it isn't
        // attached yet.
        LaunchedEffect(Unit) {
            delay(120)
            runCatching { fr.requestFocus() }
        }
    }
    // Both the Surface and tvTouchClick receive the same onClick. The focus state tracked below
    // only drives the label colour.
    androidx.tv.material3.Surface(
        onClick = onClick,
        modifier = modifier
            .height(44.dp)
            .focusRequester(fr)
            .onFocusChanged { focused = it.isFocused }
            .tvTouchClick(onClick),
        shape = androidx.tv.material3.ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(50)),
        colors = androidx.tv.material3.ClickableSurfaceDefaults.colors(
            containerColor = if (primary) RepairRed else Color.White.copy(alpha = 0.10f),
            focusedContainerColor = Color.White,
            pressedContainerColor = Color.White,
        ),
        scale = androidx.tv.material3.ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
    ) {
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The label turns black on focus because the focused container colour is white, which
            // keeps the text readable.
            Text(
                label,
                color = if (focused) Color.Black else Color.White,
                fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/** Prompt se il caricamento video si blocca: propone di riparare il link. */
@Composable
fun StuckLoadingPrompt(
    onRepair: () -> Unit,
    onDismiss: () -> Unit,
    label: String = "Il video non parte?",
) {
    // Indietro chiude il prompt.
    BackHandler(onBack = onDismiss)
    // The prompt sits at the bottom centre, lifted 130dp so it stays clear of the bottom edge.
    Box(
        Modifier.fillMaxSize().padding(bottom = 130.dp),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(CardBg.copy(alpha = 0.96f))
                .border(1.dp, Color.White.copy(alpha = 0.10f), RoundedCornerShape(50))
                .padding(start = 22.dp, end = 8.dp, top = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(label, color = Color.White.copy(alpha = 0.85f), fontSize = 14.sp, fontWeight = FontWeight.Medium)
            // Autofocus moves focus onto the repair button as soon as the prompt appears, so one
            // press starts the repair.
            RepairButton("Ripara link", primary = true, autoFocus = true, onClick = onRepair, modifier = Modifier.width(150.dp))
        }
    }
}
