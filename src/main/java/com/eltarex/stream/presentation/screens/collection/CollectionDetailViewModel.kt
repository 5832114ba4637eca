/*
 * Loads one collection for a detail screen by fetching the AI collection list, then exposes the
 * match through a read-only state flow that the UI observes.
 */
package com.eltarex.stream.presentation.screens.collection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.CollectionDto

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CollectionDetailViewModel @Inject constructor(private val api: EltarexApi) : ViewModel() {
    /**
     * Null covers not loaded yet, no slug match and a failed request alike, so observers cannot
     * tell these apart.
     */
    private val _state = MutableStateFlow<CollectionDto?>(null)
    val state: StateFlow<CollectionDto?> = _state.asStateFlow()

    // Finds the collection with the given slug among the AI collections; clears the state on failure
    fun load(slug: String) {
        // Each call launches its own coroutine, so overlapping calls race and the last to finish
        // sets the state.
        viewModelScope.launch {
            runCatching { api.getAiCollections() }
                .onSuccess { response -> _state.value = response.data.firstOrNull { it.slug == slug } }
                .onFailure { _state.value = null }
        }
    }
}
