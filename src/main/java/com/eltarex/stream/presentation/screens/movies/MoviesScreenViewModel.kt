/*
 * Exposes the repository's "movie" category rows as a StateFlow of screen state. It starts at
 * Loading and becomes Ready on each emission.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.repositories.MovieRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class MoviesScreenViewModel @Inject constructor(
    movieRepository: MovieRepository,
) : ViewModel() {

    /**
     * WhileSubscribed(5000) keeps the upstream collection running for 5 seconds after the last
     * subscriber leaves, so a short gap reuses it instead of restarting.
     */
    val uiState: StateFlow<MoviesScreenUiState> = movieRepository.getCategoryRowsByType("movie")
        .map { rows -> MoviesScreenUiState.Ready(rows) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = MoviesScreenUiState.Loading,
        )
}
