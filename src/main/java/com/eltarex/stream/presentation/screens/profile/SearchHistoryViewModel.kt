/*
 * Exposes the saved search history to the profile screen as a StateFlow, and passes single
 * removals and full clears on to the store in viewModelScope.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.search.SearchHistoryStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SearchHistoryViewModel @Inject constructor(
    private val store: SearchHistoryStore
) : ViewModel() {

    /**
     * Upstream stays collected for 5 seconds after the last subscriber leaves, so a quickly
     * recreated screen reuses it; emits an empty list until the store first emits.
     */
    val history: StateFlow<List<String>> = store.historyFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun remove(query: String) {
        // Returns at once; the updated list reaches the UI only through history.
        viewModelScope.launch { store.remove(query) }
    }

    fun clearAll() {
        viewModelScope.launch { store.clear() }
    }
}
