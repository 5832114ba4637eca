/*
 * Consumes D-pad Up on key-down only while showRow1 is false, calling onUp and returning true; any
 * other event returns false, leaving it unconsumed.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

private class UpKeyHandler(
    private val showRow1: Boolean,
    private val onUp: () -> Unit,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean =
        if (!showRow1 && event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
            onUp(); true
        } else false
}
