/*
 * Turns hardware key presses into PIN pad edits. Only KeyDown events count: erase keys call
 * pinPadPop, and digit characters call pinPadPush with the digit's value. It shares busy, pin and
 * error state with the on-screen pad.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.utf16CodePoint

/** Gestione tastiera del PIN pad: le cifre aggiungono, Backspace/Delete cancellano. */
class PinPadKeyHandler(
    private val busy: MutableState<Boolean>,
    private val pin: MutableState<String>,
    private val onSubmit: (String, (String) -> Unit) -> Unit,
    private val clearOnSubmit: Boolean,
    private val error: MutableState<String>,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        val ev = event
        // Ignoring KeyUp stops one press from acting twice.
        if (ev.type != KeyEventType.KeyDown) return false
        return when {
            ev.key == Key.Backspace || ev.key == Key.Delete -> {
                pinPadPop(busy, pin)
                true
            }
            // Code points 48..57 are the ASCII characters '0'..'9', so subtracting 48 gives the
            // digit; for example, '7' (55) pushes 7.
            ev.utf16CodePoint in 48..57 -> {
                pinPadPush(onSubmit, clearOnSubmit, busy, pin, error, ev.utf16CodePoint - 48)
                true
            }
            else -> false
        }
    }
}
