/*
 * Renders a playback row for a media3 Player with a play/pause icon, an elapsed-time label, a
 * progress indicator and a duration label. A coroutine copies the player's position into
 * remembered state every 300 ms, and each update recomposes the labels and the progress fraction.
 * Play/pause clicks go to the media3 button state, while seeks and indicator clicks go to the
 * caller's callbacks.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.annotation.OptIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.compose.state.PlayPauseButtonState
import androidx.media3.ui.compose.state.rememberPlayPauseButtonState
import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The default onSeek maps a fraction onto player.duration: 0.5 of 600000 ms seeks to 300000 ms. It
 * does nothing while the duration is unset.
 */
@OptIn(UnstableApi::class)
@Composable
fun VideoPlayerSeeker(
    player: Player,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
    state: PlayPauseButtonState = rememberPlayPauseButtonState(player),
    onSeek: (fraction: Float) -> Unit = { fraction ->
        if (player.duration != C.TIME_UNSET) player.seekTo((fraction * player.duration).toLong())
    },
    onPlayPauseClick: () -> Unit = {}
) {
    // An unset content duration counts as zero, which later forces the progress fraction to 0.
    val totalDuration: Duration = player.contentDuration
        .let { if (it == C.TIME_UNSET) 0L else it }
        .toDuration(DurationUnit.MILLISECONDS)

    // Keyed on player, so swapping the player resets the stored position to 0.
    val currentPosition = remember(player) { mutableLongStateOf(0L) }
    val positionDuration = currentPosition.longValue.toDuration(DurationUnit.MILLISECONDS)

    // Polls the playback position every 300 ms.
    LaunchedEffect(player) {
        // Loops until the effect leaves composition or the player key changes. The first sample
        // arrives after 300 ms, so the label starts at 00:00.
        while (true) {
            delay(300)
            currentPosition.longValue = player.currentPosition
        }
    }

    // Hours appear only when nonzero and are not padded: 3725000 ms gives "1:02:05", and 65000 ms
    // gives "01:05".
    val elapsedTime = positionDuration.run {
        if (inWholeHours > 0) {
            "$inWholeHours:${(inWholeMinutes % 60).padStartWith0()}:${(inWholeSeconds % 60).padStartWith0()}"
        } else {
            "${(inWholeMinutes % 60).padStartWith0()}:${(inWholeSeconds % 60).padStartWith0()}"
        }
    }

    // Formats the total content duration with the same rule.
    val remainingTime = totalDuration.run {
        if (inWholeHours > 0) {
            "$inWholeHours:${(inWholeMinutes % 60).padStartWith0()}:${(inWholeSeconds % 60).padStartWith0()}"
        } else {
            "${(inWholeMinutes % 60).padStartWith0()}:${(inWholeSeconds % 60).padStartWith0()}"
        }
    }
    // Guards against division by a zero duration; 30 s of 120 s gives 0.25.
    val progressFraction = if (totalDuration > Duration.ZERO) (positionDuration / totalDuration).toFloat() else 0f

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        VideoPlayerControlsIcon(
            modifier = Modifier
                .focusRequester(focusRequester),
            icon = if (state.showPlay) Icons.Filled.PlayArrow else Icons.Filled.Pause,
            onClick = state::onClick,
            contentDescription = "Playlist Button",
            isPlaying = player.isPlaying
        )

        VideoPlayerControllerText(text = elapsedTime)
        VideoPlayerControllerIndicator(
            progress = progressFraction,
            onSeek = onSeek,
            onPlayPauseClick = onPlayPauseClick
        )
        VideoPlayerControllerText(text = remainingTime)
    }
}

/**
 * Pads to at least two digits: 5 becomes "05", and 123 stays "123".
 */
private fun Number.padStartWith0(): String = toString().padStart(2, '0')
