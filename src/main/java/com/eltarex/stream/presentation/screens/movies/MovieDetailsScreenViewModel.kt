package com.eltarex.stream.presentation.screens.movies

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.MarkWatchedRequest
import com.eltarex.stream.data.api.dto.ReactionRequest
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.eltarex.stream.presentation.screens.movies.toggleFavourite as toggleFavouriteInRepository

@HiltViewModel
class MovieDetailsScreenViewModel @Inject constructor(
  private val savedStateHandle: SavedStateHandle,
  internal val repository: MovieRepository,
  private val api: EltarexApi,
) : ViewModel() {

  /**
   * Read once at construction and never updated, so after selectSeason it still holds the entry
   * id; selectEpisode falls back to it only when the state key is absent.
   */
  private val movieId: String? = savedStateHandle.get<String>("movieId")
    private val currentIdFlow = savedStateHandle.getStateFlow<String?>("movieId", null)

    val uiState: StateFlow<MovieDetailsScreenUiState> = SpecialMap(currentIdFlow, this)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MovieDetailsScreenUiState.Loading)

    // Populated (async) once the current item's TMDB season-group is fetched.
    private val _seasons = MutableStateFlow<List<SeriesSeasonDto>>(emptyList())
    val seasons: StateFlow<List<SeriesSeasonDto>> = _seasons.asStateFlow()

    internal val _isFavourite = MutableStateFlow(false)
    val isFavourite: StateFlow<Boolean> = _isFavourite.asStateFlow()

    private val _reactions = MutableStateFlow(ReactionsState())
    val reactions: StateFlow<ReactionsState> = _reactions.asStateFlow()

    // Resume progress for the current movie/episode, loaded as a one-shot.
    private val _watchProgress = MutableStateFlow<WatchProgressItemDto?>(null)
    val watchProgress: StateFlow<WatchProgressItemDto?> = _watchProgress.asStateFlow()

    /** Optimistic override over the repository-derived watched state. Set
     *  on toggle and cleared after the backend round-trip so the
     *  repository value wins again. */
    private val _optimisticWatched = MutableStateFlow<Boolean?>(null)
    val isMarkedWatched: StateFlow<Boolean> = combine(
        currentIdFlow,
        repository.getWatchedIds(),
        _optimisticWatched,
    ) { id, watchedIds, opt ->
        opt ?: (id?.toLongOrNull()?.let { it in watchedIds } == true)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /** Per-episode watch fraction keyed by streamIndex for the current item,
     *  merging on-device and backend progress. Re-queried when selectSeason
     *  changes the current id. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val episodeProgresses: StateFlow<Map<Int, Float>> = currentIdFlow
        .flatMapLatest { id -> flow { emitEpisodeProgresses(this, id) } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    /**
     * Set to true after init's loads start, so the resume event that follows construction does not
     * repeat them.
     */
    private var skipFirstResume = false

    init {
        if (movieId != null) {
            loadFavouriteAndProgress(movieId)
            movieId.toLongOrNull()?.let { repository.recordView(it) }
        }
        // The first resume event follows the initial load directly; skip it.
        skipFirstResume = true
    }

    // Sum of per-episode watch fractions across the given VODs, merging
    // on-device progress with the backend's.
    suspend fun watchScore(vodIds: List<Long>): Float {
        // One backend request covers all vodIds; the local store is read per VOD below.
        val remote = remoteEpisodeProgress(vodIds)
        var total = 0.0
        for (vodId in vodIds) {
            // A failing local read counts as no on-device progress for that VOD.
            val room = runCatching {
                repository.episodeProgressesFlow(vodId.toString()).first()
            }.getOrDefault(emptyMap())
            val backend = remote[vodId].orEmpty()
            val merged = mergeProgress(room, backend)
            // Each fraction is clamped before summing, e.g. 0.5 and 1.2 give 0.5 + 1.0 = 1.5.
            total += merged.values.sumOf { frac -> frac.coerceIn(0f, 1f).toDouble() }
        }
        return total.toFloat()
    }

    // Latest lastWatched timestamp across the given VODs; 0 when there is
    // none or the request fails.
    suspend fun lastWatchedAt(vodIds: List<Long>): Long {
        // An empty list returns 0 without a network call.
        if (vodIds.isEmpty()) return 0L
        return runCatching {
            val resp = api.getEpisodeProgress(vodIds.joinToString(","))
            resp.lastWatched.values.maxOrNull() ?: 0L
        }.getOrDefault(0L)
    }

    // Backend per-episode watch fractions as `vodId -> streamIndex -> fraction`;
    // empty map on failure.
    internal suspend fun remoteEpisodeProgress(vodIds: List<Long>): Map<Long, Map<Int, Float>> {
        if (vodIds.isEmpty()) return emptyMap()
        return runCatching {
            val resp = api.getEpisodeProgress(vodIds.joinToString(","))
            // Entries whose vodId or streamIndex key is not numeric are dropped.
            resp.data.mapNotNull { (k, v) ->
                k.toLongOrNull()?.let { vodId ->
                    vodId to v.mapNotNull { (ik, fr) -> ik.toIntOrNull()?.let { it to fr } }.toMap()
                }
            }.toMap()
        }.getOrDefault(emptyMap())
    }

    /** Max-per-streamIndex combiner of the two progress maps. */
    internal fun mergeProgress(
        a: Map<Int, Float>,
        b: Map<Int, Float>,
    ): Map<Int, Float> {
        // With nothing from the backend the on-device map is returned unchanged.
        if (b.isEmpty()) return a
        val keys = a.keys + b.keys
        // Keys from either side are kept; e.g. {1: 0.3} and {1: 0.8, 2: 0.1} give {1: 0.8, 2:
        // 0.1}.
        return keys.associateWith { k -> maxOf(a[k] ?: 0f, b[k] ?: 0f) }
    }

    /** Re-reads the resume progress when the screen resumes. The first call
     *  after construction is skipped. */
    fun refreshResumeProgress() {
        if (skipFirstResume) {
            skipFirstResume = false
            return
        }
        val id = currentIdFlow.value?.toLongOrNull() ?: return
        viewModelScope.launch {
            // Show the cached value, refresh the watch history, then re-read.
            _watchProgress.value = repository.getResumeProgress(id)
            runCatching { repository.refreshWatchHistory() }
            _watchProgress.value = repository.getResumeProgress(id)
        }
    }

    /**
     * The favourite check runs for any id; progress and reactions need a numeric id.
     */
    private fun loadFavouriteAndProgress(id: String) {
        viewModelScope.launch {
            _isFavourite.value = repository.isFavourite(id)
        }
        // Read the cached resume progress, refresh the watch history, then
        // read it again from the refreshed cache.
        val vodId = id.toLongOrNull() ?: return
        viewModelScope.launch {
            _watchProgress.value = repository.getResumeProgress(vodId)
            runCatching { repository.refreshWatchHistory() }
            _watchProgress.value = repository.getResumeProgress(vodId)
        }
        // Fetch reactions; on failure the chips keep their current state.
        viewModelScope.launch {
            runCatching { api.getReactions(vodId) }
                .onSuccess { _reactions.value = it }
        }
    }

    fun selectSeason(vodId: Long) {
        val newId = vodId.toString()
        // Reselecting the current id is a no-op, so favourite, progress and reactions are not
        // fetched again.
        if (newId == currentIdFlow.value) return
        // Writing the saved-state key emits through currentIdFlow, which re-derives uiState,
        // isMarkedWatched and episodeProgresses for the new id.
        savedStateHandle["movieId"] = newId
        loadFavouriteAndProgress(newId)
    }

    /** Async fetch of the TMDB season-group for the current item. Publishes
     *  the list to _seasons and picks the initial season; clears the list
     *  on failure. */
    internal fun fetchSeasonsAsync(tmdbId: Long) {
        viewModelScope.launch {
            runCatching { api.getSeriesGroup(tmdbId) }
                .onSuccess { group ->
                    _seasons.value = group.data
                    maybeSelectInitialSeason(tmdbId, group.data)
                }
                .onFailure { _seasons.value = emptyList() }
        }
    }

    // TMDB id whose initial season was already resolved, so the pick runs
    // only once per series.
    private var initialSeasonResolvedForTmdb: Long? = null

    private suspend fun maybeSelectInitialSeason(
        tmdbId: Long,
        seasons: List<SeriesSeasonDto>,
    ) {
        if (tmdbId <= 0L) return
        if (seasons.size <= 1) return // movie or single-season series — nothing to pick
        // The marker is set before any suspending work, so a second call for the same tmdbId
        // returns here even while the first is still running, or if it exits early below.
        if (initialSeasonResolvedForTmdb == tmdbId) return
        initialSeasonResolvedForTmdb = tmdbId

        // Captured before the suspending reads so the final check can tell whether the user
        // switched seasons meanwhile.
        val entrySeasonVodId = currentIdFlow.value?.toLongOrNull() ?: return
        runCatching { repository.refreshWatchHistory() }

        // Season with the most recent backend progress, if any.
        val latestEntry = seasons
            .mapNotNull { season ->
                repository.getBackendProgress(season.id)?.let { season.id to it }
            }
            .maxByOrNull { (_, prog) -> prog.lastWatchedAt ?: "" }
            ?.first

        // On failure every season counts as unwatched, so the lowest-id season is chosen.
        val watched = runCatching { repository.getWatchedIds().first() }
            .getOrDefault(emptySet())
        // Priority is the season with the most recent backend progress, then the lowest-id season
        // not marked watched, then the lowest-id season.
        val target = latestEntry
            ?: seasons.sortedBy { it.id }.firstOrNull { it.id !in watched }?.id
            ?: seasons.sortedBy { it.id }.firstOrNull()?.id

        if (target != null && target != entrySeasonVodId) {
            // Re-read current state to honor a season the user selected
            // while this was running.
            val current = currentIdFlow.value?.toLongOrNull()
            // Switch only if the id is still the one captured at entry.
            if (current == entrySeasonVodId) {
                selectSeason(target)
            }
        }
    }

    fun toggleFavourite(details: MovieDetails) {
        viewModelScope.launch {
            toggleFavouriteInRepository(details)
        }
    }

    fun selectEpisode(streamIndex: Int) {
        // Falls back to the construction-time id if the state key is missing.
        val id = currentIdFlow.value ?: movieId ?: return
        repository.selectEpisode(id, streamIndex)
    }

    /** Marks or unmarks the item as watched on the backend. The flag is
     *  flipped optimistically via `_optimisticWatched`, the watch history
     *  is refreshed, then the override is cleared. */
    fun toggleMarkWatched(details: MovieDetails) {
        // A non-numeric id changes nothing, not even the optimistic flag.
        val vodId = details.id.toLongOrNull() ?: return
        // Read before the override is set; it decides between mark and unmark.
        val currentlyWatched = isMarkedWatched.value
        _optimisticWatched.value = !currentlyWatched

        viewModelScope.launch {
            runCatching {
                if (!currentlyWatched) {
                    api.markWatched(MarkWatchedRequest(vodItemId = vodId))
                } else {
                    api.unmarkWatched(vodId)
                }
            }
                .onFailure { err ->
                    Log.w("MovieDetailsVM", "toggleMarkWatched failed: ${err.message}", err)
                }
            // Refresh the watched ids feeding `isMarkedWatched`, then clear
            // the optimistic override.
            runCatching { repository.refreshWatchHistory() }
            // Cleared even when the backend call failed, so the repository value shows again and a
            // failed toggle reverts.
            _optimisticWatched.value = null
        }
    }

    /** Toggle the user's reaction for the current movie. The local state is
     *  patched immediately, replaced by the state returned from the backend,
     *  and reverted on failure. Like and dislike exclude each other. */
    fun toggleReaction(type: String) {
        val id = currentIdFlow.value ?: return
        val vodId = id.toLongOrNull() ?: return
        // Kept to restore the chips if the request fails.
        val current = _reactions.value
        // An unknown type leaves the chips as they are, but the request is still sent.
        val optimistic = when (type) {
            "hot" -> current.copy(hot = !current.hot)
            "like" -> current.copy(like = !current.like, dislike = false)
            "dislike" -> current.copy(like = false, dislike = !current.dislike)
            else -> current
        }
        // Applied before the request so the chips respond immediately.
        _reactions.value = optimistic
        viewModelScope.launch {
            runCatching { api.toggleReaction(vodId, ReactionRequest(type)) }
                .onSuccess { canonical ->
                    _reactions.value = canonical
                    // Refresh the cached reactions as well.
                    runCatching { repository.refreshReactions() }
                }
                .onFailure { err ->
                    _reactions.value = current
                    Log.w("MovieDetailsVM", "toggleReaction(${type}) failed: ${err.message}", err)
                }
        }
    }
}
