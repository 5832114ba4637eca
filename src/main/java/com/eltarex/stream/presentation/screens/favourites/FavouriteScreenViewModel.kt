/*
 * Builds the favourites screen state by combining the repository's favourites flow with the user's
 * filter selection, filtering in memory on every change. The combined flow runs in viewModelScope
 * and shows Loading until both sources emit. It stops five seconds after the last collector
 * leaves. Creating the model also starts a single refresh of favourites.
 */
package com.eltarex.stream.presentation.screens.favourites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class FavouriteScreenViewModel @Inject constructor(
    movieRepository: MovieRepository
): ViewModel() {

    /**
     * Starts empty, which applyFilter treats as showing everything.
     */
    private val _selectedFilters = MutableStateFlow(FilterList(emptyList()))

    val uiState: StateFlow<FavouriteScreenUiState> = combine(
        movieRepository.getFavouriteMovies(),
        _selectedFilters
    ) { allFavorites, selectedFilters ->
        FavouriteScreenUiState.Ready(
            favouriteMovieList = applyFilter(allFavorites, selectedFilters),
            selectedFilterList = selectedFilters,
            allFavourites = allFavorites,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = FavouriteScreenUiState.Loading
    )

    companion object {
        // Lists both available conditions, separate from the current selection held in
        // _selectedFilters.
        val filterList = FilterList(
            listOf(FilterCondition.Movies, FilterCondition.TvShows)
        )
    }

    init {
        viewModelScope.launch {
            // runCatching drops any refresh failure, so the screen keeps whatever the favourites
            // flow last emitted.
            runCatching { movieRepository.refreshFavourites() }
        }
    }

    fun updateSelectedFilterList(filterList: FilterList) {
        _selectedFilters.value = filterList
    }

    private fun applyFilter(all: List<Movie>, sel: FilterList): List<Movie> {
        val showMovies = sel.items.contains(FilterCondition.Movies)
        val showTv     = sel.items.contains(FilterCondition.TvShows)
        // Example: a selection of [Movies] keeps only items whose isSeries is false, while
        // selecting neither or both returns the full list.
        return when {
            showMovies && showTv  -> all
            showMovies            -> all.filter { !it.isSeries }
            showTv                -> all.filter {  it.isSeries }
            else                  -> all
        }
    }
}
