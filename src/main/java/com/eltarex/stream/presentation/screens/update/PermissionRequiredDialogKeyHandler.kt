/*
 * Turns D-pad and keyboard presses into choices for a two-option permission dialog. The chosen
 * index lives in a MutableState shared with the caller: arrow keys write it, and confirm keys read
 * it to run the matching callback.
 */
package com.eltarex.stream.presentation.screens.update

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Manejador de teclado del diálogo de permiso requerido: izquierda/derecha cambian la opción
 * seleccionada y centro/Enter/Espacio ejecutan la opción elegida.
 */
internal class PermissionRequiredDialogKeyHandler(
        private val onOpenSettings: () -> Unit,
        private val onAlreadyGranted: () -> Unit,
        private val selected: MutableState<Int>,
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {

    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean {
        return handleKeyEvent(event)
    }

    /** Maneja eventos de teclado. */
    private fun handleKeyEvent(ev: KeyEvent): Boolean {
        // Only key-down events are handled, so one press acts once; key-up and other event types
        // return false and stay unconsumed.
        if (ev.type != KeyEventType.KeyDown) return false
        return when (ev.key) {
            Key.DirectionLeft -> {
                selected.value = 0
                true
            }
            Key.DirectionRight -> {
                selected.value = 1
                true
            }
            Key.DirectionCenter, Key.Enter, Key.Spacebar -> {
                // Any value other than 0, including one set elsewhere, runs onAlreadyGranted.
                if (selected.value == 0) onOpenSettings() else onAlreadyGranted()
                true
            }
            else -> false
        }
    }
}
