package com.eltarex.stream.data.repositories

import android.util.Log
import android.util.LruCache
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.HomeSectionDto
import com.eltarex.stream.data.api.dto.VodCardDto
import com.eltarex.stream.data.entities.Movie
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi,
    private val typeListCache: LruCache<String, List<Movie>>,
    private val typeListCachedAt: ConcurrentHashMap<String, Long>,
) : MovieRepository {

    /**
     * Ten minutes.
     */
    private val typeListTtlMs = 600_000L

    override fun getMovies(): Flow<List<Movie>> = loadAllPagesProgressive("movie")

    override fun getPopularFilmsThisWeek(): Flow<List<Movie>> = flow {
        emit(home().trending.toMovieList())
    }

    override fun getTVShows(): Flow<List<Movie>> = loadAllPagesProgressive("tv")

    private fun loadAllPagesProgressive(type: String): Flow<List<Movie>> = flow {
        // With no timestamp the age is huge, so the cache is skipped even if an entry exists.
        val cachedAt = typeListCachedAt[type] ?: 0L
        if (System.currentTimeMillis() - cachedAt < typeListTtlMs) {
            val cached = typeListCache[type]
            if (cached != null) {
                emit(cached)
                return@flow
            }
        }

        // If the first page fails, an empty list is emitted and nothing is cached.
        val first = runCatching { api.getListByType(type, 1, 100) }.getOrNull()
        if (first == null) {
            emit(emptyList())
            return@flow
        }

        val totalCount = first.pagination?.total ?: 0
        // Later pages reuse the server's page size so their offsets line up with page 1.
        val perPage = first.pagination?.perPage ?: 100
        // Ceiling division, e.g. total=250 and perPage=100 give 3 pages. A missing or zero total
        // counts as a single page.
        val totalPages = if (totalCount > 0) (totalCount + perPage - 1) / perPage else 1
        Log.d("MugiRepo", "progressive($type): total=$totalCount, pages=$totalPages")

        val sharedItems = mutableListOf<VodCardDto>()
        sharedItems.addAll(first.data)
        // Emit the first page right away, before the remaining pages are loaded
        emit(sharedItems.toMovieList())

        if (totalPages <= 1) {
            typeListCache.put(type, sharedItems.toMovieList())
            typeListCachedAt[type] = System.currentTimeMillis()
            return@flow
        }

        coroutineScope {
            // Fetch the remaining pages concurrently and emit the growing list as each one arrives
            (2..totalPages).map { page ->
                async {
                    // A failed page yields null and is skipped, so later emissions and the cached
                    // list omit its items.
                    runCatching { api.getListByType(type, page, perPage) }.getOrNull()
                }
            }.forEach { deferred ->
                val response = deferred.await() ?: return@forEach
                // Pages are awaited in page order, so items stay in page order even though
                // requests run concurrently.
                sharedItems.addAll(response.data)
                emit(sharedItems.toMovieList())
            }
            typeListCache.put(type, sharedItems.toMovieList())
            typeListCachedAt[type] = System.currentTimeMillis()
        }
    }

    override fun getBingeWatchDramas(): Flow<List<Movie>> = flow {
        // Only the first category row is used. It is empty when there are no rows.
        emit(home().rowsByCategory.firstOrNull()?.items.orEmpty().toMovieList())
    }

    override fun getRecentMovies(): Flow<List<Movie>> = flow {
        emit(home().recent.toMovieList())
    }

    override fun getHomeSections(): Flow<List<HomeSection>> = flow {
        emit(home().sections.map { it.toHomeSection() })
    }

    private fun HomeSectionDto.toHomeSection(): HomeSection = HomeSection(
        id,
        type,
        variant,
        title,
        layout ?: "poster",
        sourceKind,
        (items ?: emptyList()).toMovieList(),
        banner?.imageUrl,
        banner?.link,
        banner?.cta,
    )
}
