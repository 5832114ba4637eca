package com.eltarex.stream.presentation.screens.update

import androidx.compose.ui.focus.FocusRequester

/**
 * Pide el foco para la raíz del modal What's New, ignorando cualquier fallo.
 */
internal class WhatsNewModalFocusRequest(private val rootFR: FocusRequester) {

    fun requestRootFocus() {
        // requestFocus can throw if the requester isn't attached yet. That failure is ignored.
        runCatching { rootFR.requestFocus() }
    }
}
