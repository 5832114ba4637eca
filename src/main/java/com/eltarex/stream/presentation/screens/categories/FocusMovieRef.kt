/*
 * Wraps the view model so that calling it with a movie forwards to onFocusMovie.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.Movie

private class FocusMovieRef(
    private val viewModel: CategoriesScreenViewModel,
) : (Movie) -> Unit {
    override fun invoke(movie: Movie) = viewModel.onFocusMovie(movie)
}
