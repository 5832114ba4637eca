/*
 * Handles key events on the carousel info: an up-arrow press calls the supplied callback and is
 * reported as consumed.
 */
package com.eltarex.stream.presentation.screens.home

import android.util.Log

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/** Info `onKeyEvent` — a [Key.DirectionUp] key-down leaves the carousel. */
internal class UpNavInfoKeyHandler(
    private val onUpFromCarousel: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Key-up and every other key fall through unconsumed.
        if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.DirectionUp) {
            Log.d("Mugi-UpNav", "Carousel Info UP → onUpFromCarousel()")
            onUpFromCarousel()

            // True stops the event from reaching other handlers.
            return true
        }

        return false
    }
}
