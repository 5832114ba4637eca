package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.preferences.HomeLayoutStore
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HomeCustomizeViewModel @Inject constructor(
    repo: MovieRepository,
    private val selectedStore: SelectedProfileStore,
    profilesStore: UserProfilesStore,
    private val homeLayoutStore: HomeLayoutStore,
) : ViewModel() {

    /** Orderable home rows from the repository. */
    private val rawOptions = repo.getHomeSections()
        .map { rows ->
            rows.filter { it.type == "row" || it.type == "ai_collections" }.map { it.toOption() }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Switches to the new profile's order whenever the selection changes. With no profile it
     * reads the "default" order; with an empty order the stable sort keeps repository order; ids
     * missing from a stored order sort last.
     */
    private val orderFlow: Flow<List<String>> = selectedStore.rawId.flatMapLatest { id ->
        homeLayoutStore.orderFlow(id ?: "default")
    }

    /** Rows ordered per the stored preference. */
    val options: StateFlow<List<HomeSectionOption>> =
        combine(rawOptions, orderFlow) { opts, order ->
            opts.sortedBy { order.indexOf(it.id).let { i -> if (i < 0) Int.MAX_VALUE else i } }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** Hidden row ids for the active profile. */
    val hidden: StateFlow<Set<String>> = selectedStore.rawId.flatMapLatest { id ->
        homeLayoutStore.hiddenFlow(id ?: "default")
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())

    /** The active profile's saved genres, used by [applyMyGenres]. */
    val preferredGenres: StateFlow<List<String>> = combine(selectedStore.rawId, profilesStore.profiles) { id, list ->
        list.firstOrNull { it.id == id }?.preferredGenres ?: emptyList()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * With no profile selected, writes go under "default", which the flows above also read for a
     * null id.
     */
    private suspend fun pid(): String = selectedStore.getRawId() ?: "default"

    fun toggle(id: String): Job = viewModelScope.launch {
        val current = hidden.value
        val next = if (id in current) current - id else current + id
        homeLayoutStore.setHidden(pid(), next)
    }

    fun move(id: String, up: Boolean): Job = viewModelScope.launch {
        val ids = options.value.map { it.id }.toMutableList()
        val i = ids.indexOf(id)
        val j = if (up) i - 1 else i + 1
        // Unknown ids and moves past either end do nothing. For example, moving the first row up
        // gives j = -1.
        if (i < 0 || j !in ids.indices) return@launch
        val tmp = ids[i]; ids[i] = ids[j]; ids[j] = tmp
        // Saves the full displayed order, e.g. [a, b, c] with c moved up becomes [a, c, b]. Rows
        // that had no stored position become ranked.
        homeLayoutStore.setOrder(pid(), ids)
    }

    /** Reveal all rows. */
    fun showAll(): Job = viewModelScope.launch {
        homeLayoutStore.setHidden(pid(), emptySet())
    }

    /** Hide every category row EXCEPT the ones named in the profile's saved genres. */
    fun applyMyGenres(): Job = viewModelScope.launch {
        val prefs = preferredGenres.value
        // Without saved genres the hidden set is left as is rather than hiding every category.
        if (prefs.isEmpty()) return@launch
        val hide = options.value
            .filter { it.isCategory && prefs.none { g -> it.label.equals(g, ignoreCase = true) } }
            .map { it.id }
            .toSet()
        // Replaces the whole hidden set, so hidden non-category rows become visible again.
        homeLayoutStore.setHidden(pid(), hide)
    }

    /** Restore the default layout. */
    fun reset(): Job = viewModelScope.launch {
        homeLayoutStore.reset(pid())
    }
}
