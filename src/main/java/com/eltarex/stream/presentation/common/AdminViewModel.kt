package com.eltarex.stream.presentation.common

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel per la modalità admin: indica se l'utente è admin
 * e tiene traccia dei film nascosti.
 */
@HiltViewModel
class AdminViewModel @Inject constructor(
    private val api: EltarexApi,
    private val repo: MovieRepository,
) : ViewModel() {

    /**
     * Stays false until getMe succeeds. On failure it stays false and nothing retries.
     */
    private val _isAdmin = MutableStateFlow(false)
    val isAdmin: StateFlow<Boolean> = _isAdmin.asStateFlow()

    /**
     * Starts empty and only grows through hide, so it holds only ids hidden during this
     * ViewModel's lifetime.
     */
    private val _hiddenIds = MutableStateFlow<Set<Long>>(emptySet())
    val hiddenIds: StateFlow<Set<Long>> = _hiddenIds.asStateFlow()

    init {
        viewModelScope.launch {
            runCatching { api.getMe() }.onSuccess { _isAdmin.value = it.isAdmin }
        }
    }

    fun hide(movie: Movie) {
        // A movie id that isn't numeric is skipped, with no local change and no request.
        val id = movie.id.toLongOrNull() ?: return
        _hiddenIds.value = _hiddenIds.value + id  // ottimistico, UI gira subito
        viewModelScope.launch {
            runCatching { api.hideVod(id) }
                .onSuccess { resp ->
                    // Allinea con gli id nascosti restituiti dal server
                    if (resp.hiddenIds.isNotEmpty()) {
                        // Merged rather than replaced, so ids hidden locally but absent from the
                        // response stay in the set.
                        _hiddenIds.value = _hiddenIds.value + resp.hiddenIds
                    }
                    // Invalida la cache della home; eventuali errori vengono ignorati
                    runCatching { repo.invalidateHomeCache() }
                    Log.i("Mugi-Admin", "hideVod ok id=$id tmdb=${resp.tmdbId} count=${resp.count}")
                }
                .onFailure { e ->
                    // Revert ottimistico su errore
                    _hiddenIds.value = _hiddenIds.value - id
                    Log.w("Mugi-Admin", "hideVod FAILED id=$id: ${e.message}")
                }
        }
    }
}
