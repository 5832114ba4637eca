package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.MovieRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Watch-history ViewModel.
 *
 * Exposes the locally stored watch history as a flow and refreshes it from the server
 * in `init`; refresh failures are ignored.
 */
@HiltViewModel
class WatchHistoryViewModel @Inject constructor(
    private val repo: MovieRepository,
) : ViewModel() {

    /** Local watch history, refreshed from server in `init`. */
    val watched: StateFlow<List<Movie>> =
        repo.getWatchedMovies()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * The cached list shows at once; this refresh updates it through the repository flow, and a
     * failure leaves the cached list in place.
     */
    init {
        viewModelScope.launch {
            runCatching { repo.refreshWatchHistory() }
        }
    }

    /** Refreshes the watch history from the server; failures are ignored. */
    fun refresh() {
        // Each call starts its own coroutine; overlapping refreshes are not merged.
        viewModelScope.launch {
            runCatching { repo.refreshWatchHistory() }
        }
    }
}
