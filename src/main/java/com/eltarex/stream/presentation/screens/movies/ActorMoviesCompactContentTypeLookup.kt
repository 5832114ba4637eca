/*
 * Turns a per-movie content-type function into an index lookup by fetching the movie at that
 * position in items.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.Movie

class ActorMoviesCompactContentTypeLookup(
    private val contentType: (Movie) -> Any?,
    private val items: List<Movie>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
