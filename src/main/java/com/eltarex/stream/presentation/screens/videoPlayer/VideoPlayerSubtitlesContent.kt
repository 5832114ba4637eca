/*
 * Wraps the subtitle composable in an invokable object bound to one player, so callers can render
 * subtitles that fill the available space by calling it with no arguments.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.presentation.screens.videoPlayer.components.VideoPlayerSubtitles

internal class VideoPlayerSubtitlesContent(
    private val exoPlayer: ExoPlayer,
) {

    @Composable
    operator fun invoke() =
        VideoPlayerSubtitles(
            modifier = Modifier.fillMaxSize(),
            player = exoPlayer,
        )
}
