/*
 * Loads one title's details from the repository and drives its request workflow, exposing details,
 * a status string, the VOD id and the request start time as read-only flows. load fills these from
 * the repository, and request asks for the whole title or a season. Either one starts a background
 * poll when the status comes back as "posting", and the poll ends on "available", on any other
 * status, or after its attempts run out.
 */
package com.eltarex.stream.presentation.screens.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RequestDetailsViewModel @Inject constructor(
    private val repo: MovieRepository
) : ViewModel() {

    private val _details = MutableStateFlow<MovieDetails?>(null)
    val details: StateFlow<MovieDetails?> = _details.asStateFlow()

    // "loading" | "load_error" | "none" | "requesting" | "posting" | "available"
    private val _status = MutableStateFlow("loading")
    val status: StateFlow<String> = _status.asStateFlow()

    private val _vodId = MutableStateFlow<Long?>(null)
    val vodId: StateFlow<Long?> = _vodId.asStateFlow()

    private val _requestStartedAt = MutableStateFlow(0L)
    val requestStartedAt: StateFlow<Long> = _requestStartedAt.asStateFlow()

    var requestedSeason: Int? = null
        private set
    private var pollJob: Job? = null

    fun load(movieId: String) {
        // Skips reloading the same id. A failed load leaves details null, so a later call retries.
        if (_details.value?.id == movieId) return  // already loaded
        viewModelScope.launch {
            runCatching { repo.getMovieDetails(movieId) }
                .onSuccess { d ->
                    _details.value = d
                    _vodId.value   = d.requestVodId
                    _status.value  = d.requestStatus
                    // Opening a title that is already posting resumes polling, with
                    // requestedSeason still null unless request ran in this view model.
                    if (d.requestStatus == "posting") startPolling(d)
                }
                .onFailure { _status.value = "load_error" }
        }
    }

    fun request(season: Int? = null) {
        val d = _details.value ?: return
        // Blocks a second request while one is in flight, being polled, or already available.
        if (_status.value in setOf("requesting", "posting", "available")) return
        requestedSeason = season
        _requestStartedAt.value = System.currentTimeMillis()
        _status.value = "requesting"
        viewModelScope.launch {
            // A null tmdbType is sent as "movie". A null season requests the whole title.
            val resp = repo.requestTitle(d.tmdbType ?: "movie", d.tmdbId, d.name, season)
            _vodId.value  = resp.vodId
            _status.value = resp.status
            if (resp.status == "posting") startPolling(d)
        }
    }

    private fun startPolling(d: MovieDetails) {
        // Cancelling first keeps at most one poll running when both load and request start one.
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            // 120 checks at 5,000 ms each cap polling at about 600 s. If the checks run out,
            // status stays "posting".
            repeat(120) {          // up to 10 minutes
                delay(5_000)
                val resp = repo.getRequestStatus(d.tmdbType ?: "movie", d.tmdbId, requestedSeason)
                when (resp.status) {
                    "available" -> {
                        _vodId.value  = resp.vodId
                        _status.value = "available"
                        return@launch
                    }
                    "posting", "none" -> { /* keep polling */ }
                    else -> {
                        // Any status other than available, posting or none is published and stops
                        // the poll.
                        _status.value = resp.status
                        return@launch
                    }
                }
            }
        }
    }
}
