/*
 * Sends each detected tap to onDismiss; detectTapGestures keeps listening while the pointer scope
 * is active, so every further tap calls onDismiss again.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class WelcomePopupTapHandler(
    private val onDismiss: () -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = { onDismiss() },
        )
    }
}
