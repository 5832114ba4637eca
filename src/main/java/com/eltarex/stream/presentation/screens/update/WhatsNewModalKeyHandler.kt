package com.eltarex.stream.presentation.screens.update

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Manejador de teclado del modal What's New: cierra el modal con las teclas de confirmar o volver.
 */
internal class WhatsNewModalKeyHandler(private val onDismiss: () -> Unit) :
        (androidx.compose.ui.input.key.KeyEvent) -> Boolean {

    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean {
        return handleKeyEvent(event)
    }

    /**
     * Acepta D-pad center, Enter, Space, Back, Escape.
     */
    private fun handleKeyEvent(ev: KeyEvent): Boolean {
        // Only KeyDown dismisses, so the release of the same key doesn't trigger onDismiss again.
        if (ev.type != KeyEventType.KeyDown) return false
        return when (ev.key) {
            // Back and Escape dismiss just like the confirm keys. Returning true consumes them so
            // they don't reach other key handlers.
            androidx.compose.ui.input.key.Key.DirectionCenter,
            androidx.compose.ui.input.key.Key.Enter,
            androidx.compose.ui.input.key.Key.Spacebar,
            androidx.compose.ui.input.key.Key.Back,
            androidx.compose.ui.input.key.Key.Escape -> {
                onDismiss()
                true
            }
            else -> false
        }
    }
}
