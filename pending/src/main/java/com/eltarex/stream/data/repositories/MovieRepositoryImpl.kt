package com.eltarex.stream.data.repositories

import android.util.LruCache
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.HomeResponseDto
import com.eltarex.stream.data.api.dto.VodCardDto
import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.favourites.FavouritesStore
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.watchhistory.WatchHistoryStore
import java.util.concurrent.ConcurrentHashMap
import java.util.LinkedHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi,
    private val favouritesStore: FavouritesStore,
    private val watchHistoryStore: WatchHistoryStore,
    private val selectedProfileStore: SelectedProfileStore
) : MovieRepository {

    private val hasBackendProfileFlow: Flow<Boolean> =
        selectedProfileStore.rawId.map { it != null }

    private val homeMutex = Mutex()
    @Volatile private var homeCache: HomeResponseDto? = null
    @Volatile private var homeCacheAtMs: Long = 0L
    private val homeCacheTtlMs = 15_000L

    private suspend fun home(): HomeResponseDto {
        val now = System.currentTimeMillis()
        // Fast path without the lock: a fresh entry is returned without suspending on the mutex.
        homeCache?.let { cached ->
            if (now - homeCacheAtMs < homeCacheTtlMs) return cached
        }
        homeMutex.withLock {
            val after = System.currentTimeMillis()
            // Checked again under the lock, so callers that queued behind one fetch reuse its
            // result instead of each calling the API.
            homeCache?.let { cached ->
                if (after - homeCacheAtMs < homeCacheTtlMs) return cached
            }
            val fresh = api.getHome()
            homeCache = fresh
            // The timestamp is taken after the fetch returns, so the 15 s TTL runs from when the
            // data arrived. If getHome throws, the exception propagates and the cache is left as
            // it was.
            homeCacheAtMs = System.currentTimeMillis()
            return fresh
        }
    }

    /** Call after profile switch / other mutations that should refresh home immediately. */
    override suspend fun invalidateHomeCache() {
        // Zeroing the timestamp as well makes the age check fail, so the next home() always
        // fetches.
        homeMutex.withLock {
            homeCache = null
            homeCacheAtMs = 0L
        }
    }

    // Thread-safe LRU of movie details, with per-id fetch times for the TTL check.
    private val movieDetailsCache: LruCache<String, MovieDetails> = LruCache(100)
    private val movieDetailsCachedAt: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    private val movieDetailsTtlMs = 10 * 60_000L

    // Bounded LRU of movie lists, keyed by type.
    private val typeListCache: LruCache<String, List<Movie>> = LruCache(8)
    private val typeListCachedAt: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    private val typeListTtlMs = 10 * 60_000L

    // Profile-scoped lists.
    private val _favouritesCache = MutableStateFlow<List<VodCardDto>>(emptyList())
    private val _hotReactionsCache = MutableStateFlow<List<VodCardDto>>(emptyList())
    private val _likeReactionsCache = MutableStateFlow<List<VodCardDto>>(emptyList())
    private val _continueWatchingCache = MutableStateFlow<List<WatchProgressItemDto>>(emptyList())
    private val _watchedCache = MutableStateFlow<List<WatchProgressItemDto>>(emptyList())

    /**
     * SupervisorJob keeps one failed child from cancelling this scope and its other work.
     */
    private val repoScope = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO
    )

    init {
        repoScope.launch {
            selectedProfileStore.rawId
                .distinctUntilChanged()
                .drop(1) // skip initial, only care about changes
                .collect {
                    // Every profile-scoped list is reset on an id change, so no list from the
                    // previous profile can be read under the new one.
                    _favouritesCache.value = emptyList()
                    _continueWatchingCache.value = emptyList()
                    _watchedCache.value      = emptyList()
                    _hotReactionsCache.value  = emptyList()
                    _likeReactionsCache.value = emptyList()
                    invalidateHomeCache()
                    com.eltarex.stream.data.profile.ProfileDataCache.clearFavourites()
                    com.eltarex.stream.data.profile.ProfileDataCache.clearContinueWatching()
                    com.eltarex.stream.data.profile.ProfileDataCache.clearWatchedHistory()
                    com.eltarex.stream.image.EltarexImageLoader.onReducedAnimations()
                }
        }
    }

    @Volatile private var categoryRowsCache: List<Pair<String, List<Movie>>>? = null
    @Volatile private var categoryRowsCachedAt: Long = 0L
    private val categoryRowsByTypeCache: MutableMap<String, List<Pair<String, List<Movie>>>> = LinkedHashMap()

    /** Returns the trimmed URL if it points at TMDB, otherwise an empty string. */
    private fun tmdbOnly(url: String?): String {
        // A null URL, or one without "tmdb" in any case, becomes "". The match is made before
        // trimming, and only a kept URL is trimmed.
        val s = url?.takeIf { it.contains("tmdb", ignoreCase = true) } ?: return ""
        return s.trim()
    }

    private fun toMovie(card: VodCardDto): Movie {
        // Poster falls back to backdrop, then thumbnail; backdrop falls back
        // to poster, then the featured image.
        val rawPoster = tmdbOnly(card.posterUrl)
            .ifEmpty { tmdbOnly(card.backdropUrl) }
            .ifEmpty { tmdbOnly(card.thumbnailUrl) }

        val rawBackdrop = tmdbOnly(card.backdropUrl)
            .ifEmpty { tmdbOnly(card.posterUrl) }
            .ifEmpty { tmdbOnly(card.featuredUrl) }

        // Diagnostic: show the raw posterUrl next to the URL that is kept.
        android.util.Log.d("MugiRepo", "toMovie[${card.id} '${card.title}']: posterUrl='${card.posterUrl}' → final='$rawPoster'")

        // The overview is used only when it is non-blank and over 12 characters. Otherwise the
        // category name is used, then the title.
        val rawDescription = if (!card.overview.isNullOrBlank() && card.overview.length > 12) {
            card.overview
        } else {
            card.categoryName ?: card.title
        }

        // A null rank becomes 0. isTvSeries is true only for an exact, case-sensitive "tv".
        return Movie(
            id = card.id.toString(),
            description = "",
            tmdbId = null,
            tmdbPosterUrl = rawPoster,
            title = card.title,
            subtitle = rawDescription,
            tmdbBackdropUrl = rawBackdrop,
            tmdbLogoUrl = tmdbOnly(card.tmdbLogoUrl),
            studio = card.studio?.let {
                com.eltarex.stream.data.entities.Studio(
                    slug = it.slug,
                    name = it.name,
                    logo = it.logo,
                    logoSvg = it.logoSvg,
                    domain = it.domain,
                )
            },
            rank = card.rank ?: 0,
            audioLabel  = card.audioLabel,
            year        = card.year,
            isTvSeries  = card.tmdbType == "tv",
        )
    }

    private fun List<VodCardDto>.toMovieList(): List<Movie> = map { toMovie(it) }

    override suspend fun getMoviesByActor(name: String): List<Movie> {
        return api.getMoviesByActor(name).movies.toMovieList()
    }

}
