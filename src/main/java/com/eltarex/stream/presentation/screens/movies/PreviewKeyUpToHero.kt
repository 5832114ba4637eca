package com.eltarex.stream.presentation.screens.movies

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/** Episode-list first row: D-pad UP hops straight up to the hero action row and consumes the event. */
internal class PreviewKeyUpToHero(
    private val upToHero: () -> Unit,
) : (KeyEvent) -> Boolean {
    /**
     * Only KeyDown of D-pad UP hops and consumes; the matching KeyUp and every other key return
     * false, so normal focus handling still sees them.
     */
    override fun invoke(event: KeyEvent): Boolean =
        if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
            upToHero()
            true
        } else {
            false
        }
}
