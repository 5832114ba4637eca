package com.eltarex.stream.data.repositories

import android.util.Log
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.MarkWatchedRequest
import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.watchhistory.WatchHistoryStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi,
    private val watchHistoryStore: WatchHistoryStore
) : MovieRepository {

    private val _continueWatchingCache = MutableStateFlow<List<WatchProgressItemDto>>(emptyList())
    private val _watchedCache = MutableStateFlow<List<WatchProgressItemDto>>(emptyList())

    override suspend fun getSavedEpisode(movieId: String): Int? {
        val vodId = movieId.substringBefore("#").toLongOrNull() ?: return null
        return _continueWatchingCache.value.find { it.vodItemId == vodId }?.episodeIndex
    }

    override suspend fun getResumeProgress(vodId: Long): WatchProgressItemDto? {
        // 1) cache mémoire
        _continueWatchingCache.value.find { it.vodItemId == vodId }?.let { return it }
        // 2) historique local
        val local = watchHistoryStore.getLatestEntry(vodId) ?: return null
        // Completed entries and positions of 5 seconds or less are not offered for resume.
        if (local.isCompleted || local.positionMs <= 5_000L) return null
        // Clamping keeps a resumable item off 0% and 100%. For example, 0.004 gives 0, then 1, and
        // 1.0 gives 100, then 99.
        return WatchProgressItemDto(
            vodItemId = vodId,
            positionMs = local.positionMs,
            durationMs = local.durationMs,
            percent = (local.progressFraction * 100).toInt().coerceIn(1, 99),
            name = local.name,
            posterUri = local.posterUri,
            backdropUri = local.backdropUri,
            description = local.description
        )
    }



    override suspend fun resetFinishedProgress(progressKey: String) {
        val vodId = progressKey.substringBefore("#").toLongOrNull() ?: return
        // A key like "123#ep4" gives episode 4; without "#ep" the default "" gives null, which
        // means the whole item.
        val episodeIndex = progressKey.substringAfter("#ep", "").toIntOrNull()

        // A null episode index on either side matches any row of the same vodId.
        val activeRow = _continueWatchingCache.value
            .firstOrNull { it.vodItemId == vodId && (episodeIndex == null || it.episodeIndex == null || it.episodeIndex == episodeIndex) }

        // Movie fully watched is explicit in this API. Series/episodes can only be removed
        // from "In progress" when progress is already essentially complete.
        val isTrackedOnlyCompletion =
            episodeIndex == null && _watchedCache.value.any { it.vodItemId == vodId } ||
            (activeRow?.percent ?: 0) >= 90 ||
            (watchHistoryStore.getEntry(progressKey)?.progressFraction ?: 0f) >= 0.90f

        // Reset goes ahead only if the item counts as finished. That means the movie is in the
        // watched cache (for a whole-item key), or the row is at 90% or more, or the local
        // fraction is at least 0.90. Here && binds before ||.
        if (!isTrackedOnlyCompletion) return
        watchHistoryStore.remove(progressKey)
        // This filters by vodId, so every episode row of that item leaves both caches.
        _continueWatchingCache.update { list -> list.filterNot { it.vodItemId == vodId } }
        _watchedCache.update { list -> list.filterNot { it.vodItemId == vodId } }
        // Local state is already cleared, so an API failure is only logged and not rolled back.
        runCatching { api.unmarkWatched(vodId) }
            .onFailure { Log.w("MugiRepo", "resetFinishedProgress failed: ${it.message}") }
    }

    override suspend fun markWatched(movie: Movie, watched: Boolean) {
        val vodId = movie.id.substringBefore("#").toLongOrNull() ?: return
        runCatching {
            if (watched) api.markWatched(MarkWatchedRequest(vodItemId = vodId))
            else api.unmarkWatched(vodId)
        }.onFailure { Log.w("MugiRepo", "markWatched($watched) failed: ${it.message}") }
        // The cache is pruned even when the API call failed.
        if (watched) {
            _continueWatchingCache.update { list -> list.filterNot { it.vodItemId == vodId } }
        }
        // Refresh errors are discarded.
        runCatching { refreshWatchHistory() }
    }

    /** Marque un épisode de série vu/non vu. */
    override suspend fun markEpisodeWatched(movieId: String, episodeIndex: Int, watched: Boolean) {
        watchHistoryStore.markEpisode(movieId, episodeIndex, watched)
    }

    /** Progression de chaque épisode d'une série, lue en direct. */
    override fun episodeProgressesFlow(movieId: String): Flow<Map<Int, Float>> =
        watchHistoryStore.episodeProgressesFlow(movieId)
}
