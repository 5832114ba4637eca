/*
 * Acts as a key-event callback for the hero Play button. It turns D-pad up and down key-down
 * events into the two navigation callbacks and reports them as consumed. Every other key or event
 * type returns false and is left to other handlers.
 */
package com.eltarex.stream.presentation.screens.movies

import android.util.Log

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class NetflixHeroKeyHandler(
    private val onUpFromHero: () -> Unit,
    private val onDownFromHero: () -> Unit,
) : (KeyEvent) -> Boolean {

    /** Trata D-pad cima/baixo no botão Play do hero. */
    override fun invoke(event: KeyEvent): Boolean {
        // Only key-down is handled, so each press fires its callback once and not again on
        // release.
        if (event.type != KeyEventType.KeyDown) return false
        when (event.key) {
            Key.DirectionUp -> {
                Log.d("Mugi-UpNav", "Hero Play UP → onUpFromHero()")
                onUpFromHero()
                // Returning true consumes the event, so it is not handled further up the chain.
                return true
            }
            Key.DirectionDown -> {
                Log.d("Mugi-DownNav", "Hero Play DOWN → onDownFromHero()")
                onDownFromHero()
                return true
            }
            else -> return false
        }
    }
}
