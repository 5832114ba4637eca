/*
 * Fetches the platform catalogue from EltarexApi and publishes it as read-only StateFlows,
 * together with a loading flag and the last error. load() runs once from init and can be called
 * again to retry. Each call raises loading, then either replaces the list and clears the error, or
 * leaves the list as it was and stores the failure message. It lowers loading in both cases.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.PlatformDto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Catalogo piattaforme, condiviso dalla schermata Piattaforme e dalla riga della home. */
@HiltViewModel
class PlatformsViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {

    /**
     * Starts empty, so collectors see an empty list until the first successful response.
     */
    private val _platforms = MutableStateFlow<List<PlatformDto>>(emptyList())
    val platforms: StateFlow<List<PlatformDto>> = _platforms.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    /** Messaggio dell'ultimo caricamento fallito; null dopo un caricamento riuscito. */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _loading.value = true
            // On failure the previous list stays in place, and the error falls back to the fixed
            // Italian text when the throwable carries no message.
            runCatching { api.getPlatforms() }
                .onSuccess {
                    _platforms.value = it.data
                    _error.value = null
                }
                .onFailure { _error.value = it.message ?: "Errore di caricamento" }
            _loading.value = false
        }
    }
}
