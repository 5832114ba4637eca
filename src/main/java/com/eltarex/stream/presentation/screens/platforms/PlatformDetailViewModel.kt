/*
 * Loads one platform's details and movie list from the API and exposes them to the UI as a single
 * StateFlow of State. load is the only path that fetches; setSort, setType, setGenre and
 * setFilters first write the changed field into state and then call load, and all four do nothing
 * until load has recorded a slug. Each load cancels the previous job, so only the latest request
 * can write its result. On success the whole State is rebuilt from the response; on failure only
 * the loading flag is cleared.
 */
package com.eltarex.stream.presentation.screens.platforms

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.BrowseFilters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PlatformDetailViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {
    data class State(
        val name: String? = null,
        val color: String? = null,
        val logo: String? = null,
        val logoSvg: String? = null,
        val domain: String? = null,
        val total: Int = 0,
        val movies: List<Movie> = emptyList(),
        val sort: String = "recent",
        val loading: Boolean = false,
        val type: String? = null, // null = both, otherwise the type to filter by
        val genre: String? = null,
        val genres: List<String> = emptyList(),
        // Extra filters. Rating/year are passed to the server with the request.
        val filters: BrowseFilters =
            BrowseFilters(),
    )

    private var currentSlug: String? = null

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    // Cancelable so a new filter/sort change aborts the in-flight request.
    private var loadJob: Job? = null

    /**
     * The default sort is read from filters.sort, not State.sort, so load(slug) reuses whatever
     * sort the current filters hold.
     */
    fun load(slug: String, sort: String = _state.value.filters.sort) {
        currentSlug = slug
        // Type and genre for the request come from this snapshot, so callers must write those
        // fields into state before calling load.
        val s = _state.value
        // Cancel the previous request so a stale response can't win.
        val filters = s.filters.copy(sort = sort)
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _state.value = s.copy(sort = sort, loading = true, filters = filters)
            // runCatching also catches the CancellationException thrown when a newer load cancels
            // this one, hence the rethrow in onFailure.
            runCatching {
                api.getPlatformDetail(
                    slug = slug, type = s.type, perPage = 200, sort = sort, genre = s.genre,
                    yearFrom = filters.yearFrom, yearTo = filters.yearTo,
                    minRating = filters.minRating,
                )
            }.onSuccess { dto ->
                val movies = dto.items.map {
                    // A missing poster or backdrop becomes an empty string rather than null.
                    val poster = it.posterUrl.orEmpty()
                    val backdrop = it.backdropUrl.orEmpty()
                    Movie(
                        id = it.id.toString(),
                        videoUri = "",
                        subtitleUri = null,
                        posterUri = poster,
                        name = it.title,
                        description = it.overview ?: it.categoryName.orEmpty(),
                        backdropUri = backdrop,
                        tmdbLogoUrl = it.tmdbLogoUrl.orEmpty(),
                    )
                }
                // Always surface the currently-active genre so the chip row keeps it
                // visible even when the response doesn't list it.
                val merged = (dto.genres.map { it.name } + listOfNotNull(s.genre))
                    .distinct()
                // A fresh State leaves loading at its default false, which ends the spinner.
                _state.value = State(
                    name = dto.name,
                    color = dto.color,
                    logo = dto.logo,
                    logoSvg = dto.logoSvg,
                    domain = dto.domain,
                    total = dto.total,
                    movies = movies,
                    sort = sort,
                    type = s.type,
                    genre = s.genre,
                    genres = merged,
                    filters = filters,
                )
            }.onFailure {
                // Rethrowing keeps a cancelled job from logging and from setting loading to false
                // while the newer request is still running.
                if (it is CancellationException) throw it
                Log.w("PlatformDetailVM", "load failed: ${it.message}")
                // Only loading changes, so the previously shown movies and platform info stay on
                // screen.
                _state.value = _state.value.copy(loading = false)
            }
        }
    }

    fun setSort(sort: String) {
        val slug = currentSlug ?: return
        // The check is against State.sort; choosing the sort already in use does not trigger a
        // request.
        if (sort != _state.value.sort) load(slug, sort)
    }

    /** Change the type filter (null = both). Also clears the active genre. */
    fun setType(type: String?) {
        val slug = currentSlug ?: return
        if (type == _state.value.type) return
        // Genre is cleared before load so the request is sent without the old genre.
        _state.value = _state.value.copy(type = type, genre = null)
        load(slug)
    }

    /** Filter by genre name (null = all). */
    fun setGenre(genre: String?) {
        val slug = currentSlug ?: return
        if (genre == _state.value.genre) return
        _state.value = _state.value.copy(genre = genre)
        load(slug)
    }

    /** Apply extra filters and re-fetch with the filters' sort and the
     *  current type/genre. */
    fun setFilters(f: BrowseFilters) {
        val slug = currentSlug ?: return
        // BrowseFilters is compared by value, so applying identical filters skips the refetch.
        if (f == _state.value.filters) return
        _state.value = _state.value.copy(filters = f)
        // load copies f with this same sort, so filters.sort and State.sort end up matching.
        load(slug, sort = f.sort)
    }
}
