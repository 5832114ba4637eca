/*
 * Turns a per-movie content-type function into the per-index form a lazy grid asks for, by looking
 * the movie up in the list.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.Movie

private class ActorMoviesCompactItemContentType(
    private val contentType: (Movie) -> Any?,
    private val items: List<Movie>
) : (Int) -> Any? {

    override operator fun invoke(
        i: Int
    ): Any? {
        return contentType(items[i])
    }
}
