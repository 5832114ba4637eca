/*
 * Binds one movie to the click callback, so invoking it with no arguments reports that movie.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.Movie

internal class ActorMoviesCompactMovieClick(
    private val onMovieClick: (Movie) -> Unit,
    private val movie: Movie
) : () -> Unit {

    override operator fun invoke() {
        onMovieClick(movie)
    }
}
