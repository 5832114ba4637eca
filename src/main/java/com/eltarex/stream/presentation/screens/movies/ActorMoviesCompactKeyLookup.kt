/*
 * Turns a per-movie key function into an index lookup; an index outside items throws.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.Movie

class ActorMoviesCompactKeyLookup(
    private val key: (Movie) -> Any,
    private val items: List<Movie>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
