/*
 * Holds the state of a category browser for one browse mode. start loads the category list,
 * narrows it to the mode, puts a synthetic Tutti entry first and selects an initial category.
 * Selecting a category or changing filters resets the paging fields and calls loadNextPage, which
 * fetches one page at a time and appends it. All results go into one BrowseUiState exposed as a
 * StateFlow. startJob and pageJob are cancelled before new work, and a finished page is applied
 * only if the selection and filters still match.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieCategory
import com.eltarex.stream.data.repositories.BrowseFilters
import com.eltarex.stream.data.repositories.BrowseLayout
import com.eltarex.stream.data.repositories.MovieRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CategoriesScreenViewModel @Inject constructor(
    private val repository: MovieRepository
) : ViewModel() {

    private val _state = MutableStateFlow(BrowseUiState())
    val state: StateFlow<BrowseUiState> = _state.asStateFlow()

    /**
     * Last mode passed to start; a repeat call with the same mode is ignored, so the list is not
     * fetched again.
     */
    private var currentMode: BrowseMode? = null
    /**
     * Ids of the categories kept for the current mode, sent with every page request; left empty in
     * ALL mode.
     */
    private var allCategoryIds: List<String> = emptyList()
    /**
     * Page load in flight; reload cancels it before resetting the paging fields.
     */
    private var pageJob: Job? = null
    /**
     * List load launched by start; a later start with a different mode cancels it.
     */
    private var startJob: Job? = null

    fun start(mode: BrowseMode, initialCategoryId: String? = null) {
        if (mode == currentMode) return
        currentMode = mode
        pageJob?.cancel()
        startJob?.cancel()
        // Clears categories, selection and movies so the screen starts blank for the new mode.
        _state.value = BrowseUiState()
        startJob = viewModelScope.launch {
            // On any failure the list is treated as empty with a default layout, so the rest of
            // the block still runs.
            val (fetched, layout) = runCatching {
                // Only TV mode passes its tmdbType; other modes request categories without a type.
                repository.getMovieCategories(
                    if (mode == BrowseMode.TV) mode.tmdbType else null,
                ).first()
            }.getOrNull() ?: (emptyList<MovieCategory>() to BrowseLayout())
            // Stops here if a newer start cancelled this job while the fetch was suspended.
            ensureActive()
            // If the strict filter leaves nothing, fall back to a looser one based only on the item count.
            val filtered = filterForMode(fetched, mode).ifEmpty {
                when (mode) {
                    BrowseMode.MOVIES -> fetched.filter {
                        it.itemsCount > 0 && !it.isAnime() && !it.isSerie()
                    }
                    BrowseMode.TV -> fetched.filter { it.itemsCount > 0 && !it.isAnime() }
                    BrowseMode.ANIME -> fetched.filter {
                        it.itemsCount > 0 && (it.isAnime() || it.isAnimatedSeries())
                    }
                    BrowseMode.ALL -> fetched.filter { it.itemsCount > 0 }
                }
            }
            allCategoryIds = if (mode == BrowseMode.ALL) emptyList() else filtered.map { it.id }
            // Prepends Tutti with the summed count of the kept categories, e.g. counts 3 and 5
            // give Tutti 8; an empty list stays empty, with no Tutti.
            val withAll = if (filtered.isEmpty()) filtered
                else listOf(
                    MovieCategory(
                        id = ALL_ID,
                        name = "Tutti",
                        itemsCount = filtered.sumOf { it.itemsCount },
                    ),
                ) + filtered
            _state.update { it.copy(categories = withAll, true, layout = layout) }

            // The requested id is used only if it is among the kept categories; otherwise the
            // first entry wins, which is Tutti whenever the list is not empty.
            val first = initialCategoryId?.takeIf { id -> filtered.any { it.id == id } }
                ?: withAll.firstOrNull()?.id
            if (first != null) selectCategory(first)
        }
    }

    /**
     * Strict filter on non-empty categories: movies need a movie count and a name matching neither
     * anime nor serie, TV needs a non-anime name plus a series count or a serie name, and anime
     * accepts anime or animated-series names.
     */
    private fun filterForMode(all: List<MovieCategory>, mode: BrowseMode): List<MovieCategory> {
        val nonEmpty = all.filter { it.itemsCount > 0 }
        return when (mode) {
            BrowseMode.ALL -> nonEmpty
            BrowseMode.MOVIES -> nonEmpty.filter {
                it.moviesCount > 0 && !it.isAnime() && !it.isSerie()
            }
            BrowseMode.TV -> nonEmpty.filter { !it.isAnime() && (it.seriesCount > 0 || it.isSerie()) }
            BrowseMode.ANIME -> nonEmpty.filter { it.isAnime() || it.isAnimatedSeries() }
        }
    }

    fun setFilters(filters: BrowseFilters) {
        // Equal filters are ignored; otherwise the selected category restarts from its first page
        // with the new filters.
        if (filters == _state.value.filters) return
        _state.update { it.copy(filters = filters) }
        _state.value.selectedId?.let { reload(it) }
    }

    fun selectCategory(categoryId: String) {
        // Reselecting the current category does nothing and keeps its loaded pages.
        if (categoryId == _state.value.selectedId) return
        reload(categoryId)
    }

    private fun reload(categoryId: String) {
        // Setting page 0 with lastPage 1 lets the following loadNextPage pass its end-of-list
        // check and request page 1.
        pageJob?.cancel()
        _state.update {
            it.copy(
                selectedId = categoryId,
                movies = emptyList(),
                page = 0,
                lastPage = 1,
                total = 0,
                focused = null,
                loading = true,
                loadingMore = false,
            )
        }
        loadNextPage()
    }

    fun loadNextPage() {
        val current = _state.value
        val categoryId = current.selectedId ?: return
        // Skips when a load is already marked in progress, or when the last page is reached, e.g.
        // page 5 of lastPage 5.
        if (current.loadingMore) return
        if (current.page > 0 && current.page >= current.lastPage) return

        pageJob = viewModelScope.launch {
            _state.update { it.copy(loadingMore = true) }
            // Requests the page after the snapshot's, e.g. page 3 after page 2, with the
            // snapshot's filters; a thrown error becomes a null response.
            val response = runCatching {
                repository.getCategoryPage(
                    categoryId = categoryId,
                    page = current.page + 1,
                    tmdbType = currentMode?.tmdbType,
                    filters = current.filters,
                    allCategoryIds = allCategoryIds,
                )
            }.getOrNull()

            _state.update { latest ->
                if (latest.selectedId != categoryId || latest.filters != current.filters) return@update latest
                // On failure only the loading flags are cleared; page is unchanged, so the next
                // call retries the same page.
                if (response == null) latest.copy(loading = false, loadingMore = false)
                else {
                    val newMovies = latest.movies + response.movies
                    // Keeps an existing focused movie; otherwise focuses the first movie of this
                    // page.
                    latest.copy(
                        movies = newMovies,
                        page = response.page,
                        lastPage = response.lastPage,
                        total = response.total,
                        focused = latest.focused ?: response.movies.firstOrNull(),
                        loading = false,
                        loadingMore = false,
                    )
                }
            }
        }
    }

    fun onFocusMovie(movie: Movie) {
        // Compares by id, so a movie with the same id emits no new state.
        if (_state.value.focused?.id == movie.id) return
        _state.update { it.copy(focused = movie) }
    }

    /**
     * Looks the name up in the current list, so the Tutti entry resolves too.
     */
    fun selectedCategoryName(): String? =
        _state.value.categories.firstOrNull { it.id == _state.value.selectedId }?.name
}
