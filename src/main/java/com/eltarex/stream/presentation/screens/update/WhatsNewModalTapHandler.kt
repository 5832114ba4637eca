package com.eltarex.stream.presentation.screens.update

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Consume los toques sobre el modal What's New para que no lleguen al contenido de fondo.
 */
internal object WhatsNewModalTapHandler : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // The empty onTap still consumes taps, so they never reach the content behind the modal.
        detectTapGestures(onTap = { _ -> })
    }
}
