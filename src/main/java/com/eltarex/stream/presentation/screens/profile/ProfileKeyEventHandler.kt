package com.eltarex.stream.presentation.screens.profile

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Tasti del pannello dei contenuti del Profilo: con il fuoco nel pannello, Indietro riporta il
 * fuoco verso la barra laterale invece di uscire dalla scheda. Con il fuoco già nella barra
 * laterale ([isLeftColumnFocused]) il tasto passa oltre.
 */
internal class ProfileKeyEventHandler(
    private val focusManager: FocusManager,
    private val isLeftColumnFocused: Boolean,
) : (KeyEvent) -> Boolean {

    override fun invoke(ev: KeyEvent): Boolean {
        if (isLeftColumnFocused || ev.type != KeyEventType.KeyDown) return false
        return when (ev.key) {
            Key.Back, Key.Escape -> focusManager.moveFocus(FocusDirection.Left)
            else -> false
        }
    }
}
