/*
 * Draws the inside of a round hero action button: a gradient disc when active and a gradient is
 * given, then either an animated named glyph or a plain vector icon. Tints depend on both the
 * active flag and focus. Focus is read from a MutableState the caller passes in, so the caller's
 * container tracks focus and this content only observes it. When the active flag flips, a
 * remembered Animatable briefly shrinks the icon and springs it back.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

import com.eltarex.stream.presentation.common.AnimatedIcon

/** Conteúdo do botão circular do hero — o estado de foco vem de fora do [Surface]. */
@Composable
internal fun BoxScope.HeroActionCircleContent(
    active: Boolean,
    activeGradient: Brush?,
    activeTint: Color,
    lucideName: String?,
    circleSize: Dp,
    contentDescription: String?,
    activeIcon: ImageVector,
    inactiveIcon: ImageVector,
    isFocusedState: MutableState<Boolean>,
) {
    // Reading through the delegate subscribes this content to the caller's state, so a focus
    // change recomposes the tint without new parameters.
    val isFocused by isFocusedState

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // If active but the gradient is null, no disc is drawn and only the icon shows.
        if (active && activeGradient != null) {
            Box(
                Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .background(activeGradient),
            )
        }
        // When active, both tints are activeTint, so focus leaves the color unchanged; when
        // inactive, it is near-opaque white unfocused and StrawInk focused.
        val iconTintUnfocused = if (active) activeTint else Color.White.copy(alpha = 0.92f)
        val iconTint = if (active) activeTint else StrawInk
        val pressScale = remember { Animatable(initialValue = 1f) }
        // Starts equal to active, so the first run of the effect sees no change and does not
        // pulse.
        var lastActive by remember { mutableStateOf(active) }

        // Pulso de escala quando o estado ativo muda.
        LaunchedEffect(active) {
            // Example: active goes false to true, the effect restarts, sees the mismatch, snaps
            // the scale to 0.85 and animates it back to 1.
            if (active != lastActive) {
                pressScale.snapTo(0.85f)
                pressScale.animateTo(1f)
            }
            // Reached only after animateTo returns, so a restart during the pulse keeps the older
            // value here.
            lastActive = active
        }

        if (lucideName != null) {
            // For example, a 56dp circle gets a 24dp glyph and a 48dp circle gets 22dp.
            val glyphSize = if (circleSize >= 52.dp) 24.dp else 22.dp
            AnimatedIcon(
                lucideName,
                contentDescription,
                Modifier.graphicsLayer {
                    // Reading the scale inside the layer block updates each animation frame at
                    // draw time instead of recomposing.
                    scaleX = pressScale.value
                    scaleY = pressScale.value
                },
                isFocused,
                iconTintUnfocused,
                iconTint,
                glyphSize,
                1f,
            )
        } else {
            // The fallback picks the icon by active state and the tint by focus itself, at a fixed
            // 22dp.
            Icon(
                imageVector = if (active) activeIcon else inactiveIcon,
                contentDescription = contentDescription,
                modifier = Modifier.size(22.dp),
                tint = if (isFocused) iconTint else iconTintUnfocused,
            )
        }
    }
}
