/*
 * Exposes the "tv" category rows from the movie repository as a state flow that starts at Loading
 * and switches to Ready on each emission.
 */
package com.eltarex.stream.presentation.screens.shows

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ShowScreenViewModel @Inject constructor(
    movieRepository: MovieRepository
) : ViewModel() {

    val uiState: StateFlow<ShowScreenUiState> =
        movieRepository.getCategoryRowsByType("tv")
            .map<List<Pair<String, List<Movie>>>, ShowScreenUiState>
            { ShowScreenUiState.Ready(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ShowScreenUiState.Loading)
}
