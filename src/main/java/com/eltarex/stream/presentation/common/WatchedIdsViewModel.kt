/*
 * Holds the repository's watched ids as a StateFlow and forwards watched changes to the
 * repository, each in its own viewModelScope coroutine. Creation starts one watch-history refresh.
 * Mark calls return at once, and runCatching drops any failure, so callers get no error signal.
 */
package com.eltarex.stream.presentation.common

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

@HiltViewModel
class WatchedIdsViewModel @Inject constructor(
    private val repo: MovieRepository,
) : ViewModel() {

    /**
     * Collection of the repository flow continues for 5 seconds after the last subscriber leaves,
     * so a short gap doesn't restart it. The empty set shows until the first emission.
     */
    val watchedIds: StateFlow<Set<Long>> = repo.getWatchedIds()
        .stateIn(
            scope          = viewModelScope,
            started        = SharingStarted.WhileSubscribed(5_000),
            initialValue   = emptySet()
        )

    init {
        // Failures are ignored; the cached watched ids stay in use.
        viewModelScope.launch {
            runCatching { repo.refreshWatchHistory() }
        }
    }

    fun markWatched(movie: Movie, watched: Boolean) {
        viewModelScope.launch {
            runCatching { repo.markWatched(movie, watched) }
        }
    }

    fun markEpisodeWatched(
        movieId: String,
        episodeIndex: Int,
        watched: Boolean,
    ) {
        viewModelScope.launch {
            runCatching {
                repo.markEpisodeWatched(movieId, episodeIndex, watched)
            }
        }
    }
}
