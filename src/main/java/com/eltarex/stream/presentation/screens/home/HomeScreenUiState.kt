/*
 * Models the home screen as a state that is loading, failed, or ready with its movie rows and
 * sections.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection

sealed interface HomeScreenUiState {
    data object Loading : HomeScreenUiState
    data object Error : HomeScreenUiState
    /**
     * The hot, like, personalized and section lists default to empty, so callers must supply only
     * the featured, continue-watching, recent, favourite and category rows.
     */
    data class Ready(
        val featuredMovieList: List<Movie>,
        val continueWatching: List<Movie>,
        val recentMovies: List<Movie>,
        val favourites: List<Movie>,
        val hotMovies: List<Movie> = emptyList(),
        val likeMovies: List<Movie> = emptyList(),
        val categoryRows: List<Pair<String, List<Movie>>>,
        val personalizedForYou: List<Movie> = emptyList(),
        val sections: List<HomeSection> = emptyList()
    ) : HomeScreenUiState
}
