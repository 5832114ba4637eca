package com.eltarex.stream.presentation.screens.platforms

import com.eltarex.stream.data.entities.Movie

/** Key per gli item della lista della detail. */
internal class ItemKeyAt(private val key: (Movie) -> Any, private val items: List<Movie>) : (kotlin.Int) -> kotlin.Any {
    /**
     * Looks up the movie at the position and delegates to key. An out-of-range position throws.
     */
    override fun invoke(p1: kotlin.Int): kotlin.Any = key(items[p1])
}
