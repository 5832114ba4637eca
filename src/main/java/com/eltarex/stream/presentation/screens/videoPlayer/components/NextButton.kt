package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.annotation.OptIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.compose.state.NextButtonState
import androidx.media3.ui.compose.state.rememberNextButtonState

/**
 * Next button in the player controller.
 *
 * @param player [Player] to be controlled by the button.
 * @param onClick Action called when the button is clicked.
 * @param modifier [Modifier] to apply to this button.
 * @param state The state of the next button.
 */
@OptIn(UnstableApi::class)
@Composable
fun NextButton(
    player: Player,
    modifier: Modifier = Modifier,
    state: NextButtonState = rememberNextButtonState(player),
    onClick: () -> Unit = {},
) {
    // Both the caller's onClick and state::onClick are handed on; NextButtonState.onClick is the
    // one that seeks the player to the next item.
    VideoPlayerControlsIcon(
        player.isPlaying,
        Icons.Default.SkipNext,
        modifier,
        "Skip to the next movie",
        onClick,
        state::onClick,
    )
}
