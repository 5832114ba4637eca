/*
 * Draws a skip-to-previous control for a Media3 player. It passes the player's playing flag, the
 * icon, a description, the caller's click callback and the state's click handler to
 * VideoPlayerControlsIcon.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.annotation.OptIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.compose.state.PreviousButtonState
import androidx.media3.ui.compose.state.rememberPreviousButtonState

/**
 * PreviousButton con onClick esternalizzabile.
 * Default: no-op.
 */
@OptIn(UnstableApi::class)
@Composable
fun PreviousButton(
    player: Player,
    modifier: Modifier = Modifier,
    state: PreviousButtonState = rememberPreviousButtonState(player),
    onClick: () -> Unit = {},
) {
    // The caller's onClick defaults to doing nothing. state::onClick is passed separately, and
    // that state is remembered for the given player unless the caller supplies one.
    VideoPlayerControlsIcon(
        player.isPlaying,
        Icons.Default.SkipPrevious,
        modifier,
        "Skip to the previous movie",
        onClick,
        state::onClick,
    )
}
