package com.eltarex.stream.data.repositories

import android.util.Log
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.api.dto.WatchProgressUpsertRequest
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.watchhistory.WatchHistoryStore
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class MovieRepositoryImpl @Inject constructor(
    internal val api: EltarexApi,
    private val watchHistoryStore: WatchHistoryStore,
) : MovieRepository {

    // Cache des reprises en cours (une entrée par vodItemId).
    internal val _continueWatchingCache = MutableStateFlow<List<WatchProgressItemDto>>(emptyList())

    // Cache des vues complétées.
    internal val _watchedCache = MutableStateFlow<List<WatchProgressItemDto>>(emptyList())

    override suspend fun clearViewHistory() {
        runCatching { api.clearViewHistory() }.onFailure { Log.w("MugiRepo", "clearViewHistory failed: ${it.message}") }
    }

    override suspend fun fetchContinueWatchingPage(limit: Int): List<Movie> {
        // A network or parse failure yields an empty page, not an error.
        return runCatching { api.getWatchProgress(limit).data.map { it.toMovie() } }
            .onFailure { Log.w("MugiRepo", "fetchContinueWatchingPage failed: ${it.message}") }
            .getOrElse { emptyList() }
    }

    override suspend fun saveWatchProgress(movie: Movie, positionMs: Long, durationMs: Long) {
        // Runs first, so local history records progress even when the id cannot be parsed or the
        // upsert fails.
        watchHistoryStore.update(movie, positionMs, durationMs)
        // Ids take the form "<vodId>" or "<vodId>#ep<N>". A non-numeric prefix skips server sync
        // and both caches, and only the local store keeps the progress.
        val vodId = movie.id.substringBefore("#").toLongOrNull() ?: return
        val episodeIndex = if (movie.id.contains("#ep")) movie.id.substringAfter("#ep").toIntOrNull() else null
        val response = runCatching {
            api.upsertWatchProgress(
                WatchProgressUpsertRequest(
                    vodItemId = vodId,
                    positionMs = positionMs,
                    durationMs = durationMs,
                    episodeIndex = episodeIndex,
                    episodeTotal = movie.episodeTotal,
                )
            )
        }.onFailure { Log.w("MugiRepo", "watch-progress sync failed: ${it.message}") }.getOrNull()

        // Integer percent, e.g. 45000 of 60000 ms gives 75. A zero or negative duration gives 0.
        val percent = if (durationMs > 0) ((positionMs * 100) / durationMs).toInt().coerceIn(0, 100) else 0

        // Film terminé (statut backend "completed" ou ≥ 95 %) : passe de la reprise à "Déjà vu".
        // Sinon, à partir de 2 %, l'entrée remonte en tête de la reprise.
        if (episodeIndex == null && !movie.isSeries && (response?.status == "completed" || percent >= 95)) {
            // A finished movie leaves the resume list and goes to the front of "watched", which is
            // deduped by vodItemId and capped at 200.
            _continueWatchingCache.update { it.filter { dto -> dto.vodItemId != vodId } }
            _watchedCache.update { cur ->
                (listOf(
                    WatchProgressItemDto(
                        vodItemId = vodId,
                        positionMs = durationMs,
                        durationMs = durationMs,
                        percent = 100,
                        completedAt = Instant.now().toString(),
                        name = movie.name,
                        posterUri = movie.posterUri,
                        backdropUri = movie.backdropUri,
                        description = movie.description,
                    )
                ) + cur.filter { it.vodItemId != vodId })
                    .take(200)
            }
        } else if (percent >= 2) {
            // Keyed by vodItemId only, so a newer episode of a series replaces the older one. The
            // newest entry comes first, capped at 30.
            _continueWatchingCache.update { cur ->
                (listOf(
                    WatchProgressItemDto(
                        vodItemId = vodId,
                        positionMs = positionMs,
                        durationMs = durationMs,
                        percent = percent,
                        updatedAt = Instant.now().toString(),
                        episodeIndex = episodeIndex,
                        name = movie.name, posterUri = movie.posterUri,
                        backdropUri = movie.backdropUri, description = movie.description,
                    )
                ) + cur.filter { it.vodItemId != vodId })
                    .take(30)
            }
        }
    }

    override suspend fun getSavedPosition(movieId: String): Long? {
        // Priorité au cache de reprise serveur — matche l'épisode si série.
        val vodId = movieId.substringBefore("#").toLongOrNull()
        if (vodId != null) {
            val cacheHit = _continueWatchingCache.value.find { it.vodItemId == vodId }
            // A zero position in the cache falls back to local history.
            if (cacheHit != null && cacheHit.positionMs > 0) {
                val requestedEp = if (movieId.contains("#ep")) movieId.substringAfter("#ep").toIntOrNull() else null
                // Cache entry est pour un épisode précis. Si le user demande un autre épisode,
                // on ignore le cache et on retombe sur l'historique local.
                val sameEp = requestedEp == null || cacheHit.episodeIndex == null ||
                    cacheHit.episodeIndex == requestedEp
                // A movie (no episode requested) at 95 % or more restarts from 0 instead of near
                // the end.
                if (sameEp) return if (requestedEp == null && cacheHit.percent >= 95) 0L else cacheHit.positionMs
            }
        }
        val local = watchHistoryStore.getEntry(movieId) ?: return 0L
        return when {
            // Episodes resume at their stored position even when completed. Movies marked
            // completed restart at 0.
            movieId.contains("#ep") -> local.positionMs
            local.isCompleted -> 0L
            else -> local.positionMs
        }
    }

}
