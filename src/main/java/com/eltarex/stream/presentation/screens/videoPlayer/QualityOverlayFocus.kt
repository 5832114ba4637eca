package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.ui.focus.FocusRequester

/** Demande le focus sur la racine du panneau qualité, en ignorant les échecs. */
internal fun requestQualityOverlayFocus(rootFR: FocusRequester) {
    // requestFocus can throw when the requester is not attached; that failure is dropped.
    runCatching { rootFR.requestFocus() }
}
