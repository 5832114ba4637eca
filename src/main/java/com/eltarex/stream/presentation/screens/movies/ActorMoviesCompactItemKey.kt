/*
 * Adapts a per-movie key function to grid indices by reading the movie at that index from the
 * list.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.Movie

private class ActorMoviesCompactItemKey(
    private val key: (Movie) -> Any,
    private val items: List<Movie>
) : (Int) -> Any {

    override operator fun invoke(
        i: Int
    ): Any {
        return key(items[i])
    }
}
