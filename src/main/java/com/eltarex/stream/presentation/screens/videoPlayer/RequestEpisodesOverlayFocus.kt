package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.ui.focus.FocusRequester

private fun requestEpisodesOverlayFocus(requester: FocusRequester) {
    // A requester not yet attached throws here; the failure is dropped.
    runCatching { requester.requestFocus() }
}
