/*
 * Two player controls built for D-pad and touch: a round icon button and a seek bar. The button
 * wraps its click so onShowControls always runs before onClick; it tracks focus itself to keep the
 * icon tint in step with the inverted focused colours. The seek bar first clamps progress into a
 * fraction. Left and right then call onSeek two percent away, a tap calls it at the tapped
 * fraction, and OK or Enter calls onPlayPauseClick. Focus, read through an interaction source,
 * also thickens the bar.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Pulsante rotondo dei comandi del player: a ogni pressione mostra i comandi
 * ([onShowControls]) e poi esegue [onClick]. [isPlaying] ne schiarisce il fondo durante la
 * riproduzione.
 */
@Composable
fun VideoPlayerControlsIcon(
    isPlaying: Boolean,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    onShowControls: () -> Unit = {},
    onClick: () -> Unit,
) {
    // Needed because the icon's tint is set explicitly. The tint must therefore follow focus by
    // hand: surface colour on the onSurface fill when focused, white otherwise.
    var isFocused by remember { mutableStateOf(false) }
    // Surface clicks and tvTouchClick share this one lambda, so both paths show the controls
    // first.
    val press = {
        onShowControls()
        onClick()
    }
    Surface(
        onClick = press,
        modifier = modifier.size(40.dp).onFocusChanged { isFocused = it.isFocused }.tvTouchClick(press),
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isPlaying) Color.White.copy(alpha = 0.10f) else Color.White.copy(alpha = 0.05f),
            contentColor = MaterialTheme.colorScheme.onSurface,
            focusedContainerColor = MaterialTheme.colorScheme.onSurface,
            focusedContentColor = MaterialTheme.colorScheme.surface,
        ),
    ) {
        Box(Modifier.fillMaxHeight().fillMaxWidth().padding(8.dp)) {
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                tint = if (isFocused) MaterialTheme.colorScheme.surface else Color.White,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Barra di avanzamento: sinistra/destra spostano del 2% ([onSeek] con la frazione di arrivo), OK
 * chiama [onPlayPauseClick]; al tocco salta al punto toccato.
 */
@Composable
fun RowScope.VideoPlayerControllerIndicator(
    progress: Float,
    onSeek: (fraction: Float) -> Unit,
    onPlayPauseClick: () -> Unit = {},
) {
    // NaN or infinite progress becomes 0, and anything else is clamped to 0..1. For example, 1.3
    // gives 1.0.
    val fraction = progress.takeIf { it.isFinite() }?.coerceIn(0f, 1f) ?: 0f
    val interactionSource = remember { MutableInteractionSource() }
    // focusable writes focus interactions into this source. The resulting flag doubles the bar
    // height, from 4 to 8 dp, and whitens the fill.
    val isFocused by interactionSource.collectIsFocusedAsState()
    Box(
        modifier = Modifier
            .weight(1f)
            .height(if (isFocused) 8.dp else 4.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White.copy(alpha = 0.25f))
            .pointerInput(onSeek) {
                // The tap's x is divided by the bar width, so x = 300 on a 1200 px bar seeks to
                // 0.25.
                detectTapGestures { offset -> onSeek((offset.x / size.width).coerceIn(0f, 1f)) }
            }
            .onKeyEvent { ev ->
                if (ev.type != KeyEventType.KeyDown) return@onKeyEvent false
                when (ev.key) {
                    // Steps from the fraction captured at composition, clamped at the ends: 0.5
                    // goes to 0.48, and 0.01 goes to 0.
                    Key.DirectionLeft -> { onSeek((fraction - SEEK_STEP).coerceAtLeast(0f)); true }
                    Key.DirectionRight -> { onSeek((fraction + SEEK_STEP).coerceAtMost(1f)); true }
                    // The D-pad center key and Enter both toggle playback, and the event is
                    // consumed.
                    Key.DirectionCenter, Key.Enter -> { onPlayPauseClick(); true }
                    else -> false
                }
            }
            .focusable(interactionSource = interactionSource),
    ) {
        // The filled part is fraction of the bar's width: red normally, white while focused.
        Box(
            Modifier
                .fillMaxWidth(fraction)
                .fillMaxHeight()
                .background(if (isFocused) Color.White else Color(0xFFE50914)),
        )
    }
}

/**
 * Two percent of the whole duration per key press.
 */
private const val SEEK_STEP = 0.02f
