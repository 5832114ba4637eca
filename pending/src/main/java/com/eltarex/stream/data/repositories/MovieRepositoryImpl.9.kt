package com.eltarex.stream.data.repositories

import android.util.Log
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.ViewHistoryItemDto
import com.eltarex.stream.data.api.dto.ViewHistoryRecordRequest
import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.watchhistory.WatchHistoryStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi,
    private val watchHistoryStore: WatchHistoryStore,
    private val hasBackendProfileFlow: Flow<Boolean>,
) : MovieRepository {

    /**
     * Both caches stay empty until refreshWatchHistory succeeds.
     */
    private val _continueWatchingCache = MutableStateFlow<List<WatchProgressItemDto>>(emptyList())
    private val _watchedCache = MutableStateFlow<List<WatchProgressItemDto>>(emptyList())
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later recordView calls
     * still run.
     */
    private val repoScope = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO,
    )

    // Backend progress wins when a backend profile exists or it has entries; otherwise the local history is used.
    override fun getContinueWatching(): Flow<List<Movie>> =
        combine(_continueWatchingCache, watchHistoryStore.getHistoryFlow(), hasBackendProfileFlow) { backend, local, hasBackend ->
            if (hasBackend || backend.isNotEmpty()) backend.map { it.toMovie() }
            else local
        }

    override fun getWatchedMovies(): Flow<List<Movie>> =
        _watchedCache.map { list -> list.map { it.toMovie() } }

    /**
     * Entries without a vodItemId are skipped.
     */
    override fun getWatchedIds(): Flow<Set<Long>> =
        _watchedCache.map { list -> list.mapNotNull { it.vodItemId }.toSet() }

    /**
     * Only entries from the last continue-watching refresh are searched, so this returns null
     * before any refresh or when the item is absent.
     */
    override suspend fun getBackendProgress(vodId: Long): WatchProgressItemDto? =
        _continueWatchingCache.value.firstOrNull { it.vodItemId == vodId }

    override suspend fun refreshWatchHistory() {
        // Each request runs even if the other fails, and a failed request keeps that cache's
        // previous contents rather than clearing it.
        runCatching { api.getWatchProgress(limit = 30) }
            .onSuccess { resp -> _continueWatchingCache.value = resp.data }
            .onFailure { Log.w("MugiRepo", "refresh continue-watching failed: ${it.message}") }
        runCatching { api.getWatched(limit = 200) }
            .onSuccess { resp -> _watchedCache.value = resp.data }
            .onFailure { Log.w("MugiRepo", "refresh watched failed: ${it.message}") }
    }

    override fun recordView(vodId: Long) {
        // Non-positive ids are dropped before any request is sent.
        if (vodId <= 0) return
        repoScope.launch {
            runCatching { api.recordView(ViewHistoryRecordRequest(vodId)) }
                .onFailure { Log.w("MugiRepo", "recordView($vodId) failed: ${it.message}") }
        }
    }

    /**
     * A failed request yields an empty list, the same result as an empty history.
     */
    override suspend fun getViewHistory(limit: Int): List<ViewHistoryItemDto> =
        runCatching { api.getViewHistory(limit).data }
            .onFailure { Log.w("MugiRepo", "getViewHistory failed: ${it.message}") }
            .getOrDefault(emptyList())

    override suspend fun deleteViewHistory(vodId: Long) {
        runCatching { api.deleteViewHistory(vodId) }
            .onFailure { Log.w("MugiRepo", "deleteViewHistory($vodId) failed: ${it.message}") }
    }

}
