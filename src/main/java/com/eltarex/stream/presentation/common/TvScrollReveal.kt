package com.eltarex.stream.presentation.common

import androidx.compose.animation.core.EaseOutQuart
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Quando il focus entra in questo elemento e lo scroll della colonna e' compreso
 * fra 1 px e [maxRevealDp], anima un ritorno fluido a 0.
 *
 * Sui dispositivi mobili la funzione e' un no-op.
 */
@Composable
fun Modifier.revealScrollTopOnFocus(
    scrollState: ScrollState,
    maxRevealDp: Dp = 320.dp,
): Modifier {
    if (isMobileDevice()) return this
    val density = LocalDensity.current
    val maxRevealPx = with(density) { maxRevealDp.roundToPx() }
    val hasFocus = remember { mutableStateOf(false) }
    
    // Keyed on focus, so losing focus cancels a running reveal and regaining it starts a new one.
    LaunchedEffect(hasFocus.value) {
        if (!hasFocus.value) return@LaunchedEffect
        val y0 = scrollState.value
        // Zero means already at the top; offsets beyond maxRevealPx are left alone rather than
        // scrolled back.
        if (y0 <= 0 || y0 > maxRevealPx) return@LaunchedEffect
        // UserInput priority cancels any scroll of equal or lower priority already in progress.
        scrollState.scroll(MutatePriority.UserInput) {
            var consumed = 0f
            animate(
                initialValue = 0f,
                targetValue = -y0.toFloat(),
                animationSpec = tween(
                    durationMillis = 220,
                    easing = EaseOutQuart,
                ),
            ) { value, _ ->
                // animate emits absolute offsets from 0 to -y0, so this is the step since the last
                // frame; e.g. y0=200, frames -50 then -120 give deltas -50 and -70.
                val delta = value - consumed
                // scrollBy restituisce lo scroll effettivamente consumato.
                consumed += scrollBy(delta)
            }
        }
    }
    return this.onFocusChanged { hasFocus.value = it.hasFocus }
}
