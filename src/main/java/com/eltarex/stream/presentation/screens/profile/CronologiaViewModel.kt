/*
 * Holds the viewing history and a loading flag as read-only flows, loading up to 100 entries when
 * created and on refresh. Delete and clear-all change the shown list at once, then call the
 * repository and reload the list from it.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.dto.ViewHistoryItemDto
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CronologiaViewModel @Inject constructor(
    private val repo: MovieRepository,
) : ViewModel() {

    private val _history = MutableStateFlow<List<ViewHistoryItemDto>>(emptyList())
    val history: StateFlow<List<ViewHistoryItemDto>> = _history.asStateFlow()

    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            _loading.value = true
            _history.value = repo.getViewHistory(100)
            _loading.value = false
        }
    }

    fun delete(vodId: Long) {
        // Drops every entry with this id before the repository call, so the item disappears from
        // the screen immediately.
        _history.value = _history.value.filter { it.vodItemId != vodId }
        viewModelScope.launch {
            // runCatching lets the reload below run even if the delete fails, so the list again
            // shows what the repository holds.
            runCatching { repo.deleteViewHistory(vodId) }
            _history.value = repo.getViewHistory(100)
        }
    }

    fun clearAll() {
        _history.value = emptyList()
        viewModelScope.launch {
            runCatching { repo.clearViewHistory() }
            _history.value = repo.getViewHistory(100)
        }
    }
}
