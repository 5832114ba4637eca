/*
 * Screen states for the shows list: a loading placeholder, then titled rows of movies.
 */
package com.eltarex.stream.presentation.screens.shows

import com.eltarex.stream.data.entities.Movie

sealed interface ShowScreenUiState {
    data object Loading : ShowScreenUiState
    data class Ready(val categoryRows: List<Pair<String, List<Movie>>>) : ShowScreenUiState
}
