/*
 * Maps hardware key presses to the supplied digit callbacks: on KeyDown, Backspace or Delete pops,
 * and a top-row or NumPad digit pushes its value. All other keys go unhandled.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.utf16CodePoint

/** Handler de teclado físico. Trata backspace/delete, dígitos numéricos superior e NumPad. */
private class KeyEventHandler(
    private val compact: Boolean,
    private val popDigit: () -> Unit,
    private val pushDigit: (Int) -> Unit,
) : (KeyEvent) -> Boolean {
    /**
     * Returns true only when a callback ran, so unhandled keys keep propagating; in compact mode
     * nothing is consumed.
     */
    override fun invoke(ev: KeyEvent): Boolean {
        if (compact) return false
        // Acting only on KeyDown means a single press fires a callback once, not again on KeyUp.
        if (ev.type != KeyEventType.KeyDown) return false
        return when {
            ev.key == Key.Backspace || ev.key == Key.Delete -> {
                popDigit(); true
            }
            // Code points 48..57 are '0'..'9', so subtracting 48 yields the digit, e.g. '7' is 55
            // and pushes 7.
            ev.utf16CodePoint in 48..57 -> {
                pushDigit(ev.utf16CodePoint - 48); true
            }
            // NumPad keys are matched by key when their code point falls outside 48..57.
            ev.key == Key.NumPad0 -> { pushDigit(0); true }
            ev.key == Key.NumPad1 -> { pushDigit(1); true }
            ev.key == Key.NumPad2 -> { pushDigit(2); true }
            ev.key == Key.NumPad3 -> { pushDigit(3); true }
            ev.key == Key.NumPad4 -> { pushDigit(4); true }
            ev.key == Key.NumPad5 -> { pushDigit(5); true }
            ev.key == Key.NumPad6 -> { pushDigit(6); true }
            ev.key == Key.NumPad7 -> { pushDigit(7); true }
            ev.key == Key.NumPad8 -> { pushDigit(8); true }
            ev.key == Key.NumPad9 -> { pushDigit(9); true }
            else -> false
        }
    }
}
