/*
 * Turns a section slug into screen state for one catalog section. load writes the slug into _slug,
 * which restarts continueWatching's flatMapLatest on the repository's continue-watching stream,
 * filtered to that section. load also launches a fetch of the section rows, moving uiState from
 * Loading to Ready. Until load is first called, continueWatching holds an empty list.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SectionViewModel @Inject constructor(
    private val repository: MovieRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<SectionUiState>(SectionUiState.Loading)
    val uiState: StateFlow<SectionUiState> = _uiState.asStateFlow()

    private val _slug = MutableStateFlow<String?>(null)
    /**
     * Slug of the most recent load call; it is checked after the fetch to drop results for a
     * section that has since been replaced.
     */
    private var currentSlug: String? = null

    // Continue-watching entries restricted to the currently selected section.
    @OptIn(ExperimentalCoroutinesApi::class)
    val continueWatching: StateFlow<List<Movie>> = _slug
        .filterNotNull()
        .flatMapLatest { s ->
            repository.getContinueWatching().map { list -> list.filter { it.section == s } }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun load(slug: String) {
        _slug.value = slug
        // Skips refetching only when this slug already reached Ready; a repeated call while still
        // Loading starts a second fetch.
        if (slug == currentSlug && _uiState.value is SectionUiState.Ready) return
        currentSlug = slug
        viewModelScope.launch {
            _uiState.value = SectionUiState.Loading
            val (recent, latestSeries, featured) = repository.getSection(slug)
            // If load ran for another slug while getSection was suspended, this result is stale
            // and must not overwrite the newer state.
            if (slug != currentSlug) return@launch
            _uiState.value = SectionUiState.Ready(
                title = titleFor(slug),
                recentLabel = recentLabelFor(slug),
                recent = recent,
                categoryRows = latestSeries,
                sections = featured
            )
        }
    }

    /**
     * Unknown slugs fall back to capitalizing the first character, so "docs" becomes "Docs".
     */
    private fun titleFor(slug: String): String = when (slug) {
        "movies" -> "Film"
        "tv" -> "Serie TV"
        "anime" -> "Anime"
        "kids" -> "Kids"
        else -> slug.replaceFirstChar { it.uppercase() }
    }

    /**
     * Unlisted slugs share the generic label.
     */
    private fun recentLabelFor(slug: String): String = when (slug) {
        "movies" -> "Nuovi Film inseriti"
        "tv" -> "Nuove Serie TV inserite"
        "anime" -> "Nuovi Anime inseriti"
        "kids" -> "Nuovi Cartoni inseriti"
        else -> "Nuovi inseriti"
    }
}
