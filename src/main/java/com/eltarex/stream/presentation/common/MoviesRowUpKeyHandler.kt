package com.eltarex.stream.presentation.common

import android.util.Log
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/** Key hook of the MoviesRow cards: UP key-down calls onUpFromCard and consumes the event. */
class MoviesRowUpKeyHandler(
    private val onUpFromCard: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(ev: KeyEvent): Boolean {
        // Only key-down of UP is consumed; its key-up and all other keys return false and continue
        // through normal handling.
        if (ev.type == KeyEventType.KeyDown && ev.key == Key.DirectionUp) {
            Log.d("Mugi-UpNav", "MoviesRow UP intercept → onUpFromCard()")
            onUpFromCard()
            return true
        }
        return false
    }
}
