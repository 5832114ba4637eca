package com.eltarex.stream.presentation.screens.search

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.repositories.MovieRepository
import com.eltarex.stream.data.search.SearchHistoryStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class SearchScreenViewModel @Inject constructor(
    private val movieRepository: MovieRepository,
    private val searchHistoryStore: SearchHistoryStore,
) : ViewModel() {

    private val queryFlow = MutableStateFlow("")
    val currentQuery: StateFlow<String> = queryFlow.asStateFlow()

    /** Historique persistant des recherches. */
    val history: StateFlow<List<String>> = searchHistoryStore.historyFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Dernière requête enregistrée dans l'historique. */
    private var lastSaved: String? = null

    // Ancre de retour : film, index et décalage de défilement à restaurer.
    var returnAnchor: ReturnAnchor? by mutableStateOf(null)
        private set

    /**
     * Recherche réactive : lancée à chaque frappe (debounce 350 ms).
     * Une requête qui prolonge ou raccourcit la précédente requête enregistrée la remplace
     * dans l'historique.
     */
    // `Eagerly` : le moteur tourne dès la création, indépendamment de la collecte par l'UI.
    val searchState: StateFlow<SearchState> = queryFlow
        .debounce(350)
        .distinctUntilChanged()
        .flatMapLatest { q ->
            flow {
                // Queries shorter than two characters reset to Idle without calling the
                // repository; the length counts raw characters, spaces included.
                if (q.length < 2) {
                    emit(SearchState.Idle)
                    return@flow
                }
                emit(SearchState.Searching)
                // Any failure from searchMovies ends this query with Error, and nothing is saved
                // to history.
                val results = runCatching { movieRepository.searchMovies(q) }.getOrElse {
                    emit(SearchState.Error)
                    return@flow
                }
                if (results.isNotEmpty()) {
                    saveHistory(q)
                }
                // 1) Résultats affichés immédiatement, sans attendre les résultats demandables.
                emit(SearchState.Done(results))
                // 2) Résultats demandables : ajoutés quand ils arrivent.
                val requestable = movieRepository.searchRequestable(q)
                // The second Done repeats the same results with requestable ones added; when there
                // are none, the first Done stays the final state.
                if (requestable.isNotEmpty()) emit(SearchState.Done(results, requestable))
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SearchState.Idle)

    /** Persiste [q] et retire la précédente requête enregistrée si l'une prolonge l'autre. */
    private suspend fun saveHistory(q: String) {
        val prev = lastSaved
        // Only the last saved query is compared, and a change of case alone removes nothing. For
        // example, "bat" then "batman" drops "bat", and "batman" then "bat" drops "batman".
        if (prev != null && !prev.equals(q, ignoreCase = true)
            && (q.startsWith(prev, ignoreCase = true) || prev.startsWith(q, ignoreCase = true))
        ) {
            searchHistoryStore.remove(prev)
        }
        searchHistoryStore.add(q)
        // This is kept in memory only, so each new ViewModel starts with no previous query to
        // replace.
        lastSaved = q
    }

    /** Appelé à chaque frappe. Le debounce et la persistance sont gérés ailleurs. */
    fun query(q: String) {
        queryFlow.value = q
    }

    /** Soumission explicite : la requête est enregistrée sans attendre de résultats. */
    fun queryNow(q: String) {
        viewModelScope.launch {
            queryFlow.emit(q)
            // This uses the same two-character threshold as the search flow. When results then
            // arrive, saveHistory runs again with lastSaved already equal to q, so no entry is
            // removed.
            if (q.length >= 2) {
                saveHistory(q)
            }
        }
    }

    /** Suppression individuelle d'une entrée de l'historique. */
    fun removeFromHistory(query: String) {
        viewModelScope.launch { searchHistoryStore.remove(query) }
    }

    fun rememberReturn(movieId: String, index: Int, offset: Int) {
        returnAnchor = ReturnAnchor(movieId, index, offset)
    }

    /** Consomme l'ancrage après la restauration. */
    fun consumeReturn() {
        // Clearing stops the same anchor from being restored a second time.
        returnAnchor = null
    }

    /** Vide tout l'historique. */
    fun clearHistory() {
        viewModelScope.launch { searchHistoryStore.clear() }
    }

    data class ReturnAnchor(
        val movieId: String,
        val index: Int,
        val offset: Int,
    )
}
