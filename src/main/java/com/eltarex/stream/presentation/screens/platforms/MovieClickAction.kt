/*
 * Binds one movie to a click callback, so the no-argument call runs onMovieClick with that movie.
 */
package com.eltarex.stream.presentation.screens.platforms

import com.eltarex.stream.data.entities.Movie

internal class MovieClickAction(
    private val onMovieClick: (Movie) -> kotlin.Unit,
    private val movie: Movie,
) : () -> kotlin.Unit {
    override fun invoke() = onMovieClick(movie)
}
