/*
 * Requests focus for the episodes overlay and swallows any exception the request throws.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.ui.focus.FocusRequester

internal fun requestEpisodesOverlayFocus(requester: FocusRequester) {
    runCatching { requester.requestFocus() }
}
