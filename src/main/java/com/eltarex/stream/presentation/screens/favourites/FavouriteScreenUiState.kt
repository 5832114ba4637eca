/*
 * Models the favourites screen as either Loading or Ready; Ready holds the filtered list, the
 * active filters and the unfiltered favourites.
 */
package com.eltarex.stream.presentation.screens.favourites

import com.eltarex.stream.data.entities.Movie

sealed interface FavouriteScreenUiState{
    data object Loading: FavouriteScreenUiState

    data class Ready(
        val favouriteMovieList:List<Movie>,
        val selectedFilterList:FilterList,
        val allFavourites: List<Movie> = emptyList(),
    ):FavouriteScreenUiState
}
