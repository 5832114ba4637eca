/*
 * Loads up to 100 continue-watching titles once, when the view model is created. It exposes them
 * with a loading flag as read-only state flows.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Lista completa di "Continua a guardare" per la schermata "Vedi tutto". */
@HiltViewModel
class ContinueWatchingAllViewModel @Inject constructor(
    private val repo: MovieRepository,
) : ViewModel() {

    private val _items = MutableStateFlow<List<Movie>>(emptyList())
    val items: StateFlow<List<Movie>> = _items.asStateFlow()

    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    init {
        viewModelScope.launch {
            // A failed page comes back empty from the repository.
            _items.value = repo.fetchContinueWatchingPage(limit = PAGE_LIMIT)
            // This is set after the list is assigned. A collector that sees loading turn false
            // therefore also sees the fetched list, and the initial empty list is never taken as
            // the result.
            _loading.value = false
        }
    }

    private companion object {
        const val PAGE_LIMIT = 100
    }
}
