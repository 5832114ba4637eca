/*
 * Handles the up direction key for the season selector by running onUp.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class SeasonSelectorUpKey(private val onUp: () -> Unit) : (KeyEvent) -> Boolean {
    override fun invoke(ev: KeyEvent): Boolean {
    // Only key-down matches, so the release is ignored; true consumes the event and other keys
    // pass on.
    if (ev.type == KeyEventType.KeyDown && ev.key == Key.DirectionUp) { onUp(); return true }
    return false
}

}
