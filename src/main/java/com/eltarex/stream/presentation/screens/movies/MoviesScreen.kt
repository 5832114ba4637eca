/*
 * Shows the movies section by delegating to the shared SectionScreen with the "movies" key,
 * passing the caller's callbacks and enabled flag through unchanged.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.Composable

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.screens.section.SectionScreen

@Composable
fun MoviesScreen(
    onMovieClick: (Movie) -> Unit,
    onScroll: (Boolean) -> Unit,
    isEnabled: Boolean,
) {
    // The arguments are positional, so their order must match SectionScreen's parameters.
    SectionScreen(
        "movies",
        onMovieClick,
        onScroll,
        isEnabled,
    )
}
