/*
 * Serves as a Compose key callback for the trailer. Every key-down bumps controlsActivityTick, and
 * a key-down while the controls are hidden shows them and consumes the event. Everything else
 * returns false so the event propagates.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class TrailerKeyHandler(
    private val controlsActivityTick: MutableState<Int>,
    private val showControls: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean = handleKeyEvent(event.nativeKeyEvent)

    fun handleKeyEvent(ev: android.view.KeyEvent): Boolean {
        // Wraps the native event back into a Compose KeyEvent only to read its type.
        if (KeyEvent(ev).type == KeyEventType.KeyDown) {
            controlsActivityTick.value++
            if (!showControls.value) {
                showControls.value = true
                return true
            }
        }
        return false
    }
}
