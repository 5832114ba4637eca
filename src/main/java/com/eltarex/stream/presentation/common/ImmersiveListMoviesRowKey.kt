package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.entities.Movie

// Key provider for itemsIndexed: maps an index to the key of the item at that index.
class ImmersiveListMoviesRowKey(
    private val key: (Int, Movie) -> Any,
    private val items: List<Movie>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; key receives both index and
     * movie.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
