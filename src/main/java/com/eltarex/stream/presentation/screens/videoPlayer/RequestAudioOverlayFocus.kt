package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.ui.focus.FocusRequester

/**
 * Moves focus to the audio overlay root, ignoring any failure.
 */
internal fun requestAudioOverlayFocus(requester: FocusRequester) {
    // requestFocus throws when this requester is not attached to any focus target yet.
    runCatching { requester.requestFocus() }
}
