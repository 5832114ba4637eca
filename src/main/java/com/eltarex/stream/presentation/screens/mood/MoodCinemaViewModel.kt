/*
 * Holds the mood search screen state and drives it from two remote calls. `queryMood` cancels
 * earlier work, clears the results and launches a recommend request whose response replaces the
 * whole state. A non-empty list then starts `fetchReasonsParallel`, which patches reasons into the
 * current results. Both jobs are kept in fields, so a new query or `reset` cancels them before new
 * results are written.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.MoodExplainRequest
import com.eltarex.stream.data.api.dto.MoodRequest

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MoodCinemaViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {

    private val _state = MutableStateFlow(MoodCinemaState())
    val state: StateFlow<MoodCinemaState> = _state.asStateFlow()

    private var queryJob: Job? = null
    private var reasonsJob: Job? = null

    /**
     * Two-phase rendering:
     * 1) [api.moodRecommend] returns the VOD list and we surface it
     *    immediately.
     * 2) The [api.moodExplain] calls are fired in parallel; once all of them
     *    have settled, the matching `reason` values are patched into the
     *    results. `loadingReasons` stays true in the meantime.
     */
    fun queryMood(mood: String) {
        // Blank input returns early, leaving the state and any running jobs untouched.
        if (mood.isBlank()) return
        queryJob?.cancel()
        reasonsJob?.cancel()
        _state.value = _state.value.copy(loading = true, lastMood = mood, results = emptyList(), error = null)

        queryJob = viewModelScope.launch {
            // `runCatching` also catches `CancellationException`, so the rethrow in `onFailure`
            // stops a cancelled query from writing an error.
            runCatching {
                api.moodRecommend(MoodRequest(mood = mood))
            }.onSuccess { resp ->
                _state.value = MoodCinemaState(
                    loading = false,
                    loadingReasons = resp.data.isNotEmpty(),
                    lastMood = mood,
                    results = resp.data,
                )
                if (resp.data.isNotEmpty()) {
                    fetchReasonsParallel(mood, resp.data.map { it.id })
                }
            }.onFailure { e ->
                if (e is CancellationException) throw e
                // `copy` keeps `lastMood` and the emptied results. A null message renders as
                // "Errore: null".
                _state.value = _state.value.copy(
                    loading = false,
                    error = "Errore: ${e.message?.take(80)}",
                )
            }
        }
    }

    private fun fetchReasonsParallel(mood: String, vodIds: List<Long>) {
        reasonsJob?.cancel()
        reasonsJob = viewModelScope.launch {
            val jobs = vodIds.map { vodId ->
                async {
                    // A failed explain call becomes null and is dropped. Its item keeps whatever
                    // reason it already had, and the batch waits for the slowest call.
                    runCatching { api.moodExplain(MoodExplainRequest(vodId, mood)) }.getOrNull()
                }
            }
            val byId = jobs.awaitAll().filterNotNull().associate { it.vodItemId to it.reason }

            // Patches the results in the current state rather than the captured ids. For example,
            // if ids [1,2,3] are sent and the call for 2 fails, only 1 and 3 get reasons.
            val patched = _state.value.results.map { item ->
                if (byId.containsKey(item.id)) item.copy(reason = byId[item.id]) else item
            }
            _state.value = _state.value.copy(loadingReasons = false, results = patched)
        }
    }

    fun reset() { queryJob?.cancel(); reasonsJob?.cancel(); _state.value = MoodCinemaState() }
}
