/*
 * Closed set of states for showing movie details: loading, done with a MovieDetails, or error.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.MovieDetails

sealed class MovieDetailsScreenUiState {
    data object Loading: MovieDetailsScreenUiState()
    /**
     * Done is the only state that carries data.
     */
    data class Done(val movieDetails: MovieDetails):MovieDetailsScreenUiState()
    data object Error: MovieDetailsScreenUiState()
}
