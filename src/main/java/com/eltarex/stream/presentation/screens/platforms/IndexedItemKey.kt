/*
 * Adapts a key function of index and movie to the index-only key lambda a lazy grid takes,
 * fetching the movie from items by index.
 */
package com.eltarex.stream.presentation.screens.platforms

import com.eltarex.stream.data.entities.Movie

/** Key indicizzata per la grid della detail. */
internal class IndexedItemKey(
    private val key: (index: Int, movie: Movie) -> kotlin.Any,
    private val items: List<Movie>,
) : (kotlin.Int) -> kotlin.Any {
    override fun invoke(index: kotlin.Int): kotlin.Any = key(index, items[index])
}
