package com.eltarex.stream.presentation.screens.movies

import android.util.Log

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Tratamento de teclas do herói.
 *
 * Cima sempre chama onUpFromHero; baixo só chama onDownFromHero quando há pôster.
 * Retorna true quando o evento foi consumido.
 */
internal class HeroKeyHandler(
    private val onUpFromHero: () -> Unit,
    private val hasPoster: Boolean,
    private val onDownFromHero: () -> Unit,
) : (KeyEvent) -> Boolean {

    /**
     * Only KeyDown is consumed. The matching KeyUp returns false and passes on to other handlers.
     */
    override fun invoke(event: KeyEvent): Boolean = when {
        event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp -> {
            Log.d("Mugi-UpNav", "Hero Trailer UP → onUpFromHero()")
            onUpFromHero()
            true
        }
        // Without a poster, down returns false, so the event falls through to default handling
        // instead of calling onDownFromHero.
        hasPoster && event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown -> {
            onDownFromHero()
            true
        }
        else -> false
    }
}
