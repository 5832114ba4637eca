/*
 * States the actor screen renders; Done carries catalog films plus requestable ones, the latter
 * defaulting to empty.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.Movie

sealed interface ActorMoviesUiState {
    data object Loading : ActorMoviesUiState
    data object Error : ActorMoviesUiState
    data class Done(
        val movies: List<Movie>,
        val requestable: List<Movie> = emptyList()
    ) : ActorMoviesUiState
}
