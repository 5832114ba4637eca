package com.eltarex.stream.presentation.screens.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.api.dto.RequestSeasonDto
import com.eltarex.stream.data.repositories.MovieRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for requesting missing seasons of a TV title.
 *
 * Owns a single season-load + a polling loop for the in-flight season. Polls the
 * request status every 5 seconds, at most 120 times, then stops.
 */
@HiltViewModel
class MissingSeasonsViewModel @Inject constructor(
    private val repo: MovieRepository,
) : ViewModel() {

    private val _seasons = MutableStateFlow<List<RequestSeasonDto>>(emptyList())
    val seasons: StateFlow<List<RequestSeasonDto>> = _seasons.asStateFlow()

    /** Currently-active season (the one last requested). null before any request. */
    private val _activeSeason = MutableStateFlow<Int?>(null)
    val season: StateFlow<Int?> = _activeSeason.asStateFlow()

    /** Request status, e.g. `none`, `requesting`, `posting`, `available`. */
    private val _status = MutableStateFlow("none")
    val status: StateFlow<String> = _status.asStateFlow()

    /** VOD id once status=available. */
    private val _vodId = MutableStateFlow<Long?>(null)
    val vodId: StateFlow<Long?> = _vodId.asStateFlow()

    /** epoch ms of the current request start. */
    private val _startedAt = MutableStateFlow(0L)
    val startedAt: StateFlow<Long> = _startedAt.asStateFlow()

    private val _showOverlay = MutableStateFlow(false)
    val overlay: StateFlow<Boolean> = _showOverlay.asStateFlow()

    private var pollJob: Job? = null
    private var loadedForTmdb: Long = 0L

    /** Loads the requestable seasons once per tmdbId. */
    fun load(tmdbId: Long) {
        // The id is recorded before the fetch, so a failed or empty load is not retried for the
        // same tmdbId.
        if (tmdbId <= 0L || loadedForTmdb == tmdbId) return
        loadedForTmdb = tmdbId
        viewModelScope.launch {
            val list = repo.getRequestSeasons(tmdbId)
            _seasons.value = list
        }
    }

    fun request(tmdbId: Long, title: String, season: Int) {
        // If something is already in flight, just show the overlay again (don't fire a 2nd).
        if (_status.value in setOf("requesting", "posting")) {
            _showOverlay.value = true
            return
        }
        // Reset before the network call so observers see the new season with no stale vodId.
        _activeSeason.value = season
        _vodId.value = null
        _startedAt.value = System.currentTimeMillis()
        _status.value = "requesting"
        _showOverlay.value = true
        // Reached only when nothing is in flight; cancelling stops an older job from writing state
        // for a previous season.
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            val initial = repo.requestTitle("tv", tmdbId, title, season)
            _vodId.value = initial.vodId
            _status.value = initial.status
            // Only a "posting" reply is polled; any other first status, including "available", is
            // final.
            if (initial.status != "posting") return@launch

            // Poll while still pending, capped at 120 iterations × 5s.
            var iter = 0
            // If the cap is reached, the loop ends and status returns to "none", so a later call to
            // request can start a new one.
            while (iter < 120) {
                delay(5000)
                val st = repo.getRequestStatus("tv", tmdbId, season)
                when (st.status) {
                    "available" -> {
                        _vodId.value = st.vodId
                        _status.value = "available"
                        return@launch
                    }
                    "posting", "none" -> iter++
                    else -> {
                        _status.value = st.status
                        return@launch
                    }
                }
            }
            _status.value = "none"
        }
    }

    fun hideOverlay() { _showOverlay.value = false }
}
