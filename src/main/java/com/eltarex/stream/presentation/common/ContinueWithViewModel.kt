/*
 * Fetches continue paths for a VOD id through EltarexApi and exposes the result as a StateFlow
 * that is null while a request runs or after it fails.
 */
package com.eltarex.stream.presentation.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.ContinuePathsDto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ContinueWithViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {

    private val _state = MutableStateFlow<ContinuePathsDto?>(null)
    val state: StateFlow<ContinuePathsDto?> = _state.asStateFlow()

    private var loadJob: Job? = null

    /**
     * Each call starts its own request and cancels the previous one, so only the latest call sets
     * the state.
     */
    fun load(vodId: Long) {
        loadJob?.cancel()
        // Clearing first means observers never see the previous id's paths while the new request
        // runs.
        _state.value = null
        loadJob = viewModelScope.launch {
            // runCatching also catches cancellation; skipping it keeps a cancelled older job from
            // writing null after a newer one.
            runCatching { api.getContinuePaths(vodId) }
                .onSuccess { _state.value = it }
                .onFailure { if (it !is CancellationException) _state.value = null }
        }
    }
}
