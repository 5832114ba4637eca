/*
 * Handles key events on the carousel play button: an up-arrow key-down calls the supplied callback
 * and is reported as handled.
 */
package com.eltarex.stream.presentation.screens.home

import android.util.Log

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/** Play button `onKeyEvent` — a [Key.DirectionUp] key-down leaves the carousel. */
internal class UpNavPlayKeyHandler(
    private val onUpFromCarousel: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Only the key-down matches, so the up arrow's key-up returns false.
        if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.DirectionUp) {
            Log.d("Mugi-UpNav", "Carousel Play UP → onUpFromCarousel()")
            onUpFromCarousel()

            // Consumed, so this up press is not handled again elsewhere.
            return true
        }

        return false
    }
}
