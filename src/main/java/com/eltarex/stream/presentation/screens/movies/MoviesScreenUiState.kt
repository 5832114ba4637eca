/*
 * The screen state is either Loading, before any rows arrive, or Ready, holding rows as pairs of a
 * string and its movies.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.Movie

import kotlin.Pair

sealed interface MoviesScreenUiState {
    data object Loading : MoviesScreenUiState
    data class Ready(
        val categoryRows: List<Pair<String, List<Movie>>>,
    ) : MoviesScreenUiState
}
