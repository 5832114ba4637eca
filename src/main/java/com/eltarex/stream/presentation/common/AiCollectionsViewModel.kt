/*
 * Loads the AI collections once, when the view model is created, and exposes the result as one
 * read-only state flow. The load first sets loading to true. A coroutine in viewModelScope then
 * replaces the whole state with either the response data or the error message, so no fields from
 * an earlier state carry over.
 */
package com.eltarex.stream.presentation.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AiCollectionsViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {

    private val _state = MutableStateFlow(AiCollectionsState())
    val state: StateFlow<AiCollectionsState> = _state.asStateFlow()

    init { load() }

    private fun load() {
        _state.value = _state.value.copy(loading = true)
        viewModelScope.launch {
            // Any exception from the API call lands in onFailure instead of crashing the
            // coroutine, and loading ends as false in both branches.
            runCatching { api.getAiCollections() }.fold(
                onSuccess = { _state.value = AiCollectionsState(loading = false, collections = it.data) },
                onFailure = { _state.value = AiCollectionsState(loading = false, error = it.message) },
            )
        }
    }
}
