/*
 * Picks a size for the video surface from the resize mode and from the video and box aspect
 * ratios. It then draws the player on a SurfaceView inside the box's constraints.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.compose.PlayerSurface
import androidx.media3.ui.compose.SURFACE_TYPE_SURFACE_VIEW

@Composable
internal fun BoxWithConstraintsScope.PlayerV2ContentSurface(
    player: ExoPlayer,
    videoAspectRatio: State<Float>,
    resizeMode: State<ResizeMode>,
) {
    // A zero-height box falls back to the video ratio. ZOOM then takes its first branch rather
    // than dividing by a zero height.
    val screenAspectRatio = if (maxHeight > 0.dp) maxWidth / maxHeight else videoAspectRatio.value
    val currentResizeMode = resizeMode.value
    val surfaceModifier = when (currentResizeMode) {
        ResizeMode.FIT -> {
            Modifier.aspectRatio(videoAspectRatio.value)
        }
        ResizeMode.FILL -> {
            Modifier.fillMaxSize()
        }
        ResizeMode.ZOOM -> {
            // A video wider than the screen fills the height and overflows at the sides. For
            // example, a 2.0 video on a 1.5 screen of height 400 becomes 800 wide, not 600.
            if (videoAspectRatio.value >= screenAspectRatio) {
                Modifier
                    .requiredHeight(maxHeight)
                    .requiredWidth(maxHeight * videoAspectRatio.value)
            } else {
                Modifier
                    .requiredWidth(maxWidth)
                    .requiredHeight(maxWidth / videoAspectRatio.value)
            }
        }
    }
    PlayerSurface(player, surfaceModifier, SURFACE_TYPE_SURFACE_VIEW)
}
