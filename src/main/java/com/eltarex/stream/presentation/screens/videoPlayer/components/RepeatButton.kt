/*
 * Draws the player's repeat control through VideoPlayerControlsIcon, picking the icon from
 * Media3's RepeatButtonState and drawing a small dot under the icon whenever repeat is on. Clicks
 * go to the state's onClick, which cycles the player's repeat mode, and the updated state then
 * recomposes the button.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.annotation.OptIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material.icons.filled.RepeatOne
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.compose.state.RepeatButtonState
import androidx.media3.ui.compose.state.rememberRepeatButtonState
import androidx.tv.material3.LocalContentColor

@OptIn(UnstableApi::class)
@Composable
fun RepeatButton(
    player: Player, modifier: Modifier = Modifier, state: RepeatButtonState = rememberRepeatButtonState(player),
    contentDescription: String = "Repeat Button", onShowControls:() -> Unit
) {
    // True for both REPEAT_MODE_ONE and REPEAT_MODE_ALL, so the dot marks any active repeat mode.
    val shouldShow = state.repeatModeState != Player.REPEAT_MODE_OFF
    val color = LocalContentColor.current
    // Remembered per shouldShow and color, so drawBehind keeps the same lambda and the drawing
    // only changes when repeat toggles or the content color changes.
    val drawCircle = remember(shouldShow, color) {
        { drawScope: DrawScope ->
            if (shouldShow) {
                val strokeWidth = with(drawScope) { 2.dp.toPx() }
                // The radius equals the 2 dp stroke; at 2 px per dp that is a 4 px radius, centred
                // 12 px above the bottom edge at x = (width - 4) / 2.
                drawScope.drawCircle(
                    color = color,
                    radius = strokeWidth,
                    center = Offset(x = (drawScope.size.width - strokeWidth) / 2, y = drawScope.size.height - (strokeWidth * 3)))
            }
        }
    }
    VideoPlayerControlsIcon(
        isPlaying = player.isPlaying,
        icon = when (state.repeatModeState) {
            // Off and all-items modes share the plain Repeat icon and differ only by the dot.
            Player.REPEAT_MODE_ONE -> Icons.Default.RepeatOne
            else -> Icons.Default.Repeat
        },
        modifier = modifier.drawBehind(drawCircle),
        contentDescription = contentDescription,
        onShowControls = onShowControls,
        onClick = remember(state) { state::onClick })
}
