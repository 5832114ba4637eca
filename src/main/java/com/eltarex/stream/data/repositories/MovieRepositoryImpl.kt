/*
 * Converts API responses into the app's Movie and MovieDetails models and keeps several in-memory
 * caches in front of the API. Home-screen rows all read one shared home response, which is guarded
 * by a mutex and a 15-second TTL. Per-type lists, category rows and movie details each have their
 * own cache with its own timestamps. Profile-scoped state (favourites, reactions, continue
 * watching, watched) lives in MutableStateFlows that callers observe; refresh methods overwrite
 * them from the server, saveWatchProgress and the watched methods edit them locally, and a
 * collector started in init empties them whenever the selected profile id changes. Many network
 * calls sit inside runCatching, so failures become empty or default values, while others such as
 * getMovieDetails, getMoviesByActor and searchMovies let API errors reach the caller.
 */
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
import android.util.Log
import kotlinx.coroutines.flow.flow
import com.eltarex.stream.data.entities.MovieCategory
import com.eltarex.stream.data.entities.MovieCategoryDetails
import com.eltarex.stream.data.entities.MovieCast
import com.eltarex.stream.data.entities.MovieReviewsAndRatings
import java.util.Locale
import com.eltarex.stream.data.api.dto.RequestSeasonDto
import com.eltarex.stream.data.api.dto.RequestStatusDto
import com.eltarex.stream.data.api.dto.RequestTitleBody
import com.eltarex.stream.data.api.dto.RequestableDto
import retrofit2.HttpException
import com.eltarex.stream.data.api.dto.HomeSectionDto
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.awaitAll
import com.eltarex.stream.data.api.dto.FavouriteAddRequest
import com.eltarex.stream.data.api.dto.ViewHistoryItemDto
import com.eltarex.stream.data.api.dto.ViewHistoryRecordRequest
import kotlinx.coroutines.flow.combine
import com.eltarex.stream.data.api.dto.WatchProgressUpsertRequest
import java.time.Instant
import kotlinx.coroutines.flow.update
import com.eltarex.stream.data.api.dto.MarkWatchedRequest

/**
 * Repository that serves movie lookups, searches and request handling against
 * the API, with an in-memory cache of movie details.
 *
 * As a singleton, these caches are shared by every caller in the app.
 */
@Singleton
class MovieRepositoryImpl @Inject constructor(
    internal val api: EltarexApi,
    private val favouritesStore: FavouritesStore,
    private val watchHistoryStore: WatchHistoryStore,
    private val selectedProfileStore: SelectedProfileStore
) : MovieRepository {

    /**
     * True while the selected profile has a raw id. getFavouriteMovies and getContinueWatching use
     * it to choose server-backed data over the local stores.
     */
    private val hasBackendProfileFlow: Flow<Boolean> =
        selectedProfileStore.rawId.map { it != null }

    /**
     * Serialises home fetches. When several callers miss the cache at once, they trigger one
     * getHome call between them rather than one each.
     */
    private val homeMutex = Mutex()
    /**
     * Held for the whole of toggleFavourite, so each toggle reads the favourite state that the
     * previous toggle left.
     */
    private val favouriteMutex = Mutex()
    @Volatile private var homeCache: HomeResponseDto? = null
    /**
     * Wall-clock time of the last home fetch. After invalidation it is 0, so the age check fails
     * and the next call refetches.
     */
    @Volatile private var homeCacheAtMs: Long = 0L
    /**
     * Home cache lifetime. A response stored at t=0 is served until t=14,999 ms, and a call at
     * t=15,000 refetches.
     */
    private val homeCacheTtlMs = 15_000L

    /**
     * Double-checked cache: a lock-free check runs first, then a second check under homeMutex. The
     * second check is needed because another caller may have refreshed the cache while this one
     * waited for the lock.
     */
    private suspend fun home(): HomeResponseDto {
        val now = System.currentTimeMillis()
        homeCache?.let { cached ->
            if (now - homeCacheAtMs < homeCacheTtlMs) return cached
        }
        homeMutex.withLock {
            val after = System.currentTimeMillis()
            homeCache?.let { cached ->
                if (after - homeCacheAtMs < homeCacheTtlMs) return cached
            }
            // A failing getHome propagates to the caller and leaves the previous cache untouched.
            // The timestamp is taken after the response arrives, so the TTL counts from
            // completion.
            val fresh = api.getHome()
            homeCache = fresh
            homeCacheAtMs = System.currentTimeMillis()
            return fresh
        }
    }

    /** Call after profile switch / other mutations that should refresh home immediately. */
    override suspend fun invalidateHomeCache() {
        // Uses the same mutex as the fetch. A fetch that holds the lock finishes first, and this
        // clear then drops the result it stored.
        homeMutex.withLock {
            homeCache = null
            homeCacheAtMs = 0L
        }
    }

    /** Premium is an active IPTV subscription line; with none, or on any failure, home shows a preview. */
    override suspend fun isPremium(): Boolean = runCatching { api.getMyIptvCreds().hasIptv }.getOrDefault(false)

    /**
     * Keeps at most the first PREVIEW_ITEMS (6) items; a shorter list comes back whole.
     */
    override fun <T> asPreview(items: List<T>): List<T> = items.take(PREVIEW_ITEMS)

    // Bounded LRU of movie lists, keyed by type.
    private val typeListCache: LruCache<String, List<Movie>> = LruCache(8)
    /**
     * Insert time per type, used for the TTL check in loadAllPagesProgressive. It is kept apart
     * from the LruCache, so an evicted list can leave a timestamp behind; in that case the null
     * cache lookup falls through to a fresh load.
     */
    private val typeListCachedAt: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

    // Profile-scoped lists.
    internal val _favouritesCache = MutableStateFlow<List<VodCardDto>>(emptyList())
    /**
     * Hot-reaction cards, filled by refreshReactions and selected through reactionCacheFor.
     */
    internal val _hotReactionsCache = MutableStateFlow<List<VodCardDto>>(emptyList())
    /**
     * Like-reaction cards; reactionCacheFor returns this flow for any type other than "hot".
     */
    internal val _likeReactionsCache = MutableStateFlow<List<VodCardDto>>(emptyList())
    // Cache des reprises en cours (une entrée par vodItemId).
    internal val _continueWatchingCache = MutableStateFlow<List<WatchProgressItemDto>>(emptyList())
    // Cache des vues complétées.
    internal val _watchedCache = MutableStateFlow<List<WatchProgressItemDto>>(emptyList())

    /**
     * Scope for fire-and-forget work: the profile watcher and recordView. SupervisorJob keeps one
     * failed child from cancelling the others, and Dispatchers.IO suits the blocking network work.
     */
    private val repoScope = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO
    )

    init {
        // Collects for the lifetime of the repository. drop(1) skips the value present at
        // start-up, so only real profile switches reset state.
        repoScope.launch {
            selectedProfileStore.rawId
                .distinctUntilChanged()
                .drop(1) // skip initial, only care about changes
                .collect {
                    // The profile-scoped lists are emptied before any data for the new profile is
                    // fetched, so observers never see the previous profile's favourites, progress
                    // or reactions.
                    _favouritesCache.value = emptyList()
                    _continueWatchingCache.value = emptyList()
                    _watchedCache.value      = emptyList()
                    _hotReactionsCache.value  = emptyList()
                    _likeReactionsCache.value = emptyList()
                    // Runs inside the collector coroutine and suspends on homeMutex; the next
                    // home() call then refetches for the new profile.
                    invalidateHomeCache()
                    // A null profile id is passed on as an empty string.
                    ClearCachesCollector(this@MovieRepositoryImpl).emit(it.orEmpty())
                    com.eltarex.stream.image.EltarexImageLoader.onReducedAnimations()
                }
        }
    }

    /**
     * All-category rows shared by getCategoryRows. They are valid for typeListTtlMs after
     * categoryRowsCachedAt.
     */
    @Volatile private var categoryRowsCache: List<Pair<String, List<Movie>>>? = null
    @Volatile private var categoryRowsCachedAt: Long = 0L
    /**
     * Per-type category rows, keyed by the type string passed to getCategoryRowsByType. No
     * timestamp is kept alongside them.
     */
    private val categoryRowsByTypeCache: MutableMap<String, List<Pair<String, List<Movie>>>> = LinkedHashMap()

    /** Returns the trimmed URL if it points at TMDB, otherwise an empty string. */
    private fun tmdbOnly(url: String?): String {
        // Only strings containing "tmdb" in any letter case survive, with surrounding spaces
        // trimmed. A null or any other URL becomes "", which the ifEmpty chains in toMovie treat
        // as missing.
        val s = url?.takeIf { it.contains("tmdb", ignoreCase = true) } ?: return ""
        return s.trim()
    }

    /**
     * Maps one API card to a Movie. Image URLs without "tmdb" are discarded, so a card whose
     * images are all hosted elsewhere gets empty poster and backdrop strings.
     */
    private fun toMovie(card: VodCardDto): Movie {
        // Poster falls back to backdrop, then thumbnail; backdrop falls back
        // to poster, then the featured image.
        val rawPoster = tmdbOnly(card.posterUrl)
            .ifEmpty { tmdbOnly(card.backdropUrl) }
            .ifEmpty { tmdbOnly(card.thumbnailUrl) }

        // Example: a card with only a thumbnail gets it as its poster but an empty backdrop,
        // because the backdrop chain never looks at the thumbnail.
        val rawBackdrop = tmdbOnly(card.backdropUrl)
            .ifEmpty { tmdbOnly(card.posterUrl) }
            .ifEmpty { tmdbOnly(card.featuredUrl) }

        // Diagnostic: show the raw posterUrl next to the URL that is kept.
        android.util.Log.d("MugiRepo", "toMovie[${card.id} '${card.title}']: posterUrl='${card.posterUrl}' → final='$rawPoster'")

        // An overview of 12 characters or fewer counts as missing. A 10-character overview is
        // replaced by the category name, or by the title when there is no category name.
        val rawDescription = if (!card.overview.isNullOrBlank() && card.overview.length > 12) {
            card.overview
        } else {
            card.categoryName ?: card.title
        }

        // A null rank becomes 0. isSeries is true only for an exact, case-sensitive "tv".
        return Movie(
            id = card.id.toString(),
            videoUri = "",
            subtitleUri = null,
            posterUri = rawPoster,
            name = card.title,
            description = rawDescription,
            backdropUri = rawBackdrop,
            tmdbLogoUrl = tmdbOnly(card.tmdbLogoUrl),
            studio = card.studio?.let {
                // Studio fields are copied one to one; a card without a studio yields a null
                // studio.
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
            isSeries    = card.tmdbType == "tv",
        )
    }

    /**
     * Declared inside the class so that it can reach the private toMovie. The home, category,
     * search and reaction paths all map their cards through it.
     */
    internal fun List<VodCardDto>.toMovieList(): List<Movie> = map { toMovie(it) }

    /**
     * API failures propagate to the caller here.
     */
    override suspend fun getMoviesByActor(name: String): List<Movie> {
        return api.getMoviesByActor(name).movies.toMovieList()
    }

    // First: the actor's available titles, second: titles that can only be requested
    override suspend fun getActorCredits(name: String): Pair<List<Movie>, List<Movie>> {
        // One request serves both lists. Available titles are mapped with toMovie, and requestable
        // ones are mapped to "tmdb_"-prefixed ids.
        val dto = api.getMoviesByActor(name)
        return dto.movies.toMovieList() to dto.requestable.map { it.toRequestableMovie() }
    }

    // Recent titles, falling back to the featured row when there are none
    override fun getFeaturedMovies(): Flow<List<Movie>> = flow {
        // When recent is empty, home() runs a second time for featured; that call normally returns
        // the cached response from the first.
        val recent = home().recent
        emit((recent.ifEmpty { home().featured }).toMovieList())
    }

    override fun getTrendingMovies(): Flow<List<Movie>> = flow {
        emit(home().trending.toMovieList())
    }

    override fun getTop10Movies(): Flow<List<Movie>> = flow {
        // The first ten trending cards; fewer are returned when trending is shorter.
        val trending = home().trending
        emit(trending.take(10).toMovieList())
    }

    /**
     * Unlike the home-based rows, this calls a separate trending endpoint on every call and caches
     * nothing.
     */
    override suspend fun getWorldTrending(): List<Movie> = runCatching {
        api.getTrending().data.toMovieList()
    }.getOrElse {
        Log.w("MugiRepo", "getWorldTrending failed: ${it.message}")
        emptyList() // graceful degrade — never crash
    }

    override fun getNowPlayingMovies(): Flow<List<Movie>> = flow {
        emit(home().recent.toMovieList())
    }

    /**
     * Each collection makes a request. Categories are mapped field for field, and the layout falls
     * back to BrowseLayout defaults when the response has none.
     */
    override fun getMovieCategories(type: String?): Flow<Pair<List<MovieCategory>, BrowseLayout>> = flow {
        val response = api.getCategories(type)
        val categories = response.data.map { dto ->
            MovieCategory(
                id = dto.id.toString(),
                name = dto.name,
                slug = dto.slug,
                itemsCount = dto.itemsCount,
                moviesCount = dto.moviesCount,
                seriesCount = dto.seriesCount,
                sampleBackdrop = dto.sampleBackdropUrl,
                samplePoster = dto.samplePosterUrl
            )
        }
        val layout = response.layout?.let { BrowseLayout(it.columns, it.backdropWeight) }
            ?: BrowseLayout()
        emit(categories to layout)
    }

    /**
     * Returns one page of a category. A non-numeric categoryId gives an empty page, with lastPage
     * equal to page and total 0, without a request.
     */
    override suspend fun getCategoryPage(
        categoryId: String,
        page: Int,
        perPage: Int,
        type: String?,
        filters: BrowseFilters,
        allCategoryIds: List<String>
    ): CategoryPage {
        val catLong = categoryId.toLongOrNull() ?: return CategoryPage(emptyList(), page, page, 0)
        // A sort of "recent" is sent as null, so only other sort values reach the request.
        val response = api.getCategoryDetail(
            id = catLong,
            page = page,
            perPage = perPage,
            type = type,
            sort = filters.sort.takeIf { it != "recent" },
            yearFrom = filters.yearFrom,
            yearTo = filters.yearTo,
            minRating = filters.minRating,
            // Category 0 queries across all the given category ids.
            categories = if (catLong == 0L) allCategoryIds.joinToString(",").takeIf { it.isNotBlank() } else null
        )
        // Missing pagination falls back to the requested page for both current and last page, and
        // to the item count for total. Example: 20 items and no pagination give total 20 and
        // lastPage equal to page.
        val pag = response.pagination
        return CategoryPage(
            movies = response.items.toMovieList(),
            page = pag?.currentPage ?: page,
            lastPage = pag?.lastPage ?: page,
            total = pag?.total ?: response.items.size
        )
    }

    /**
     * A non-numeric id yields a placeholder named "Unknown" with no movies and makes no request.
     */
    override suspend fun getMovieCategoryDetails(categoryId: String): MovieCategoryDetails {
        val catLong = categoryId.toLongOrNull()
            ?: return MovieCategoryDetails(categoryId, "Unknown", emptyList())
        val response = api.getCategoryDetail(catLong)
        return MovieCategoryDetails(
            id = response.category.id.toString(),
            name = response.category.name,
            movies = response.items.toMovieList()
        )
    }

    /**
     * Removing both entries makes the next getMovieDetails call for this id go to the network.
     */
    override fun forgetMovieDetails(movieId: String) {
        movieDetailsCache.remove(movieId)
        movieDetailsCachedAt.remove(movieId)
    }

    // Cache dei dettagli per movieId, con l'istante di inserimento per il TTL.
    private val movieDetailsCache = LruCache<String, MovieDetails>(100)
    /**
     * Insert time per movieId. getMovieDetails reads a missing entry as 0, which is always older
     * than the TTL.
     */
    private val movieDetailsCachedAt = java.util.concurrent.ConcurrentHashMap<String, Long>()
    /**
     * Details stay fresh for 3 minutes, that is 180,000 ms.
     */
    private val movieDetailsTtlMs = 3L * 60_000L

    /**
     * Accepts three id forms: "live_<channel>" for a live channel, "tmdb_<type>_<id>" for a
     * TMDB-only title, or a plain number for a catalogue item. Anything else throws
     * IllegalArgumentException, and API errors propagate.
     */
    override suspend fun getMovieDetails(movieId: String): MovieDetails {
        // Cache hit entro il TTL → return immediato.
        val cachedAt = movieDetailsCachedAt[movieId] ?: 0L
        // Both a fresh timestamp and a surviving LruCache entry are needed. An entry evicted from
        // the LruCache falls through to a fetch even inside the TTL.
        if (System.currentTimeMillis() - cachedAt < movieDetailsTtlMs) {
            movieDetailsCache.get(movieId)?.let {
                android.util.Log.d("MugiRepo", "getMovieDetails($movieId) → cache HIT (entro TTL), play istantaneo")
                return it
            }
        }

        // Live TV: URL HLS del canale + programma in onda.
        if (movieId.startsWith("live_")) {
            // "live_42" gives channel 42, while "live_abc" throws.
            val channelId = movieId.removePrefix("live_").toLongOrNull()
                ?: throw IllegalArgumentException("Invalid live movie id: $movieId")
            android.util.Log.d("MugiRepo", "getMovieDetails($movieId) → live stream, fetch HLS + metadata")
            val stream = api.getLiveStreamUrl(channelId)
            val current = stream.current
            // Builds the description from the current or upcoming programme, followed by the line
            // expiry. Either part may be missing, and with both missing the description is an
            // empty string.
            val programLine = buildString {
                if (current != null && current.title.isNotBlank()) {
                    if (current.isUpcoming) append("🕒 Prossimo: ") else append("● IN ONDA: ")
                    append(current.title)
                    if (current.description.isNotBlank()) {
                        append("\n\n")
                        append(current.description)
                    }
                }
                // Scadenza della linea IPTV, se nota.
                if (stream.expiresAt > 0) {
                    // expiresAt is in seconds, hence the multiplication by 1000 for Date; the
                    // result is formatted as day/month/year.
                    val sdf = java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.ITALIAN)
                    val expDate = sdf.format(java.util.Date(stream.expiresAt * 1000))
                    // Inserts a blank line only when a programme line was written before the
                    // expiry.
                    if (isNotEmpty()) append("\n\n")
                    append("📅 Linea IPTV attiva fino al ")
                    append(expDate)
                }
            }
            // A blank channel name becomes "Canale #<id>".
            val channelName = stream.name.ifBlank { "Canale #$channelId" }
            val logo = stream.logo.orEmpty()
            val cat = stream.categoryName.orEmpty()
            // The channel logo fills both poster and backdrop, and the category name goes into
            // releaseDate.
            val details = MovieDetails(
                id = movieId,
                videoUri = stream.streamUrl,
                subtitleUri = null,
                posterUri = logo,
                backdropUri = logo,
                name = channelName,
                // Programma in onda (o in arrivo) con descrizione, se presente.
                description = programLine,
                budget = "",
                pgRating = "",
                releaseDate = cat,
                categories = stream.categoryName?.takeIf { it.isNotBlank() }?.let { listOf(it) } ?: emptyList(),
                duration = "",
                tmdbRating = "",
                director = "",
                screenplay = "",
                music = "",
                castAndCrew = emptyList(),
                status = "🔴 LIVE",
                originalLanguage = "",
                revenue = "",
                similarMovies = emptyList(),
                reviewsAndRatings = emptyList(),
                episodes = emptyList(),
                trailerUrl = "",
                tmdbId = 0L,
            )
            // Stored without a timestamp in movieDetailsCachedAt. The TTL check above therefore
            // treats it as stale, and each call fetches the stream again, but selectEpisode can
            // still read the entry.
            movieDetailsCache.put(movieId, details)
            return details
        }

        // TMDB item (preview): id nel formato tmdb_<tipo>_<tmdbId>.
        if (movieId.startsWith("tmdb_")) {
            // Example: "tmdb_tv_1399" splits into tmdb, tv and 1399. Any second part other than
            // "tv" is requested as "movie".
            val parts = movieId.split("_")
            val mediaType = if (parts.getOrNull(1) == "tv") "tv" else "movie"
            val tid = parts.getOrNull(2)?.toLongOrNull()
                ?: throw IllegalArgumentException("Invalid tmdb id: $movieId")
            // This TMDB-only result is returned without being cached.
            val t = api.getTmdbDetail(mediaType, tid).data
            return MovieDetails(
                id = movieId,
                videoUri = "",
                subtitleUri = null,
                posterUri = t.posterUrl.orEmpty(),
                backdropUri = t.backdropUrl ?: t.posterUrl.orEmpty(),
                name = t.title,
                description = t.overview,
                pgRating = "",
                releaseDate = t.year.orEmpty(),
                categories = t.genres,
                duration = if ((t.runtime ?: 0) > 0) "${t.runtime} min" else if ((t.seasons ?: 0) > 0) "${t.seasons} stagioni" else "",
                tmdbRating = t.rating?.let { "%.1f".format(Locale.US, it) } ?: "",
                director = "",
                screenplay = "",
                music = "",
                castAndCrew = t.cast.mapIndexed { i, c ->
                    MovieCast(id = "tmdbcast_$i", characterName = c.character, realName = c.name, avatarUrl = c.profileUrl.orEmpty())
                },
                status = "",
                originalLanguage = "",
                budget = "",
                revenue = "",
                similarMovies = emptyList(),
                reviewsAndRatings = emptyList(),
                // Identità TMDB + stato della richiesta.
                tmdbId = t.tmdbId,
                tmdbType = t.tmdbType,
                available = false,
                requestStatus = t.request.status,
                requestVodId = t.request.vodId,
                // Serie: numero stagione → numero episodi.
                requestSeasons = t.seasonList.map { it.number to it.episodes },
            )
        }

        // Catalogue path: the id must parse as a Long.
        val idLong = movieId.toLongOrNull() ?: throw IllegalArgumentException("Invalid movie id: $movieId")
        val item = api.getMovieDetail(idLong)
        // Diagnostica: elenco degli stream ricevuti.
        if (item.streams.isEmpty()) {
            android.util.Log.w(
                "MugiRepo",
                "getMovieDetails($idLong) '${item.title}' — NESSUNO stream nel response"
            )
        } else {
            item.streams.forEachIndexed { i, s ->
                android.util.Log.d(
                    "MugiRepo",
                    "stream[$i] server='${s.serverName}' isUpload=${s.isUpload} url=${s.url}"
                )
            }
        }
        // Primo stream non upload con URL http(s).
        val filteredStreams = item.streams.filter { !it.isUpload }
        // Upload streams are skipped, and the first remaining stream whose URL starts with "http"
        // (any case) becomes the main video. When there is none, videoUri stays empty.
        val chosen = filteredStreams.firstOrNull { it.url.startsWith("http", ignoreCase = true) }
        val chosenUrl = chosen?.url ?: ""
        // An empty choice is only logged. The details are still built and cached with a blank
        // videoUri.
        if (chosenUrl.isBlank()) {
            android.util.Log.w(
                "MugiRepo",
                "PlayerV2-Stream: NO PLAYABLE URL movieId=$idLong '${item.title}'" +
                    " streams=${item.streams.size} nonUpload=${filteredStreams.size} withHttp=${item.streams.count { it.url.startsWith("http", true) }}"
            )
        } else {
            android.util.Log.d("MugiRepo", "getMovieDetails($idLong) selected streamUrl='$chosenUrl'")
        }
        // Reuse poster if backdrop missing and vice versa.
        val backdrop = tmdbOnly(item.backdropUrl).ifEmpty { tmdbOnly(item.posterUrl) }
        // Same TMDB-only filter as toMovie, with poster and backdrop standing in for each other.
        val poster = tmdbOnly(item.posterUrl).ifEmpty { tmdbOnly(item.backdropUrl) }
        // runtime in minuti → "Xh Ym" o "Xm".
        val durationStr = item.runtime?.toInt()?.let { mins ->
            if (mins >= 60) "${mins / 60}h ${mins % 60}m" else "${mins}m"
        } ?: ""
        // Episodi con metadata TMDB, abbinati per numero; senza match si usano
        // il runtime generale e il backdrop.
        val tmdbEpisodesByNumber = item.tmdbEpisodes.associateBy { it.number ?: -1 }
        // Episodes come from every non-upload stream in order, not only those with http URLs.
        // Stream i becomes episode i+1 and is matched to TMDB metadata by that number.
        val episodes = filteredStreams.mapIndexed { i, s ->
            val episodeNum = i + 1
            // TMDB episodes without a number were keyed under -1, so they never match an episode
            // here.
            val tmdbEp = tmdbEpisodesByNumber[episodeNum]
            // A still that does not start with "http" is replaced by the item's backdrop.
            val stillUrl = tmdbEp?.stillUrl?.takeIf { it.startsWith("http") } ?: backdrop
            // Nome TMDB se presente e diverso da "Episodio N", altrimenti un nome di fallback.
            val placeholderRegex = Regex("^episodio\\s*$episodeNum$", RegexOption.IGNORE_CASE)
            val rawName = tmdbEp?.name?.takeIf { it.isNotBlank() }
            // TMDB names such as "Episodio 3" for episode 3 (case-insensitive, any spacing) are
            // treated as placeholders and discarded.
            val cleanName = rawName?.takeIf { !placeholderRegex.matches(it.trim()) }
            // Fallback name: a single stream of a non-tv item takes its server name, or
            // "Riproduci" when that is blank. Every other case gets "Episodio N".
            val epName = cleanName ?: when {
                item.tmdbType == "tv" -> "Episodio $episodeNum"
                filteredStreams.size == 1 -> s.serverName.takeIf { it.isNotBlank() } ?: "Riproduci"
                else -> "Episodio $episodeNum"
            }
            // Example: 95 minutes gives "1h 35m" and 45 gives "45m". Without a TMDB runtime, the
            // item's durationStr is used.
            val epRuntimeStr = tmdbEp?.runtime?.toInt()?.let { m ->
                if (m >= 60) "${m / 60}h ${m % 60}m" else "${m}m"
            } ?: durationStr
            com.eltarex.stream.data.entities.EpisodeStream(
                index = i,
                label = epName,
                url = s.url,
                thumbnailUrl = stillUrl,
                // Runtime, overview, air_date e voto TMDB dell'episodio.
                duration = epRuntimeStr,
                overview = tmdbEp?.overview ?: "",
                airDate = tmdbEp?.airDate ?: "",
                rating = tmdbEp?.voteAverage?.let { "%.1f".format(it) } ?: "",
                expectedRuntimeMin = tmdbEp?.runtime ?: item.runtime,
            )
        }
        // Same split as durationStr but with a "min" suffix; for example, 125 gives "2h 5min".
        val durationFull = item.runtime?.toInt()?.let { mins ->
            if (mins >= 60) "${mins / 60}h ${mins % 60}min" else "${mins}min"
        } ?: ""
        // Generi, o in mancanza la categoria.
        val realGenres = item.genres?.takeIf { it.isNotEmpty() }
            ?: listOfNotNull(item.categoryName ?: item.category?.name)
        // Anno, o le prime 4 cifre di postedAt.
        val yearStr = item.year ?: item.postedAt?.take(4) ?: ""
        // Cast con personaggio e foto (solo URL http).
        val castReal = item.cast.map { c ->
            com.eltarex.stream.data.entities.MovieCast(
                id = c.name.hashCode().toString(),
                characterName = c.character ?: "",
                realName = c.name,
                avatarUrl = c.profileUrl?.takeIf { it.startsWith("http") } ?: "",
            )
        }
        // Assembled only after every field above is ready, then stored under the original movieId
        // string.
        val movieDetails = MovieDetails(
            // Playback id
            id = item.id.toString(),
            // Stream
            videoUri = chosenUrl,
            // URLs immagine
            posterUri = poster,
            backdropUri = backdrop,
            // Titoli
            subtitleUri = null,
            name = item.title,
            // Anno + classificazione
            pgRating = item.prefix ?: "",
            releaseDate = yearStr,
            // Generi e categoria
            categories = realGenres,
            revenue = "",
            // Durata
            duration = durationFull,
            expectedRuntimeMin = item.runtime,
            // Rating TMDB
            tmdbRating = item.tmdbRating ?: "",
            // Regia + attori
            director = item.director?.takeIf { it.isNotBlank() } ?: "",
            screenplay = "",
            castAndCrew = castReal,
            music = "",
            status = "Streaming",
            originalLanguage = item.originalLanguage?.takeIf { it.isNotBlank() } ?: "",
            // Descrizioni
            budget = "",
            description = item.description ?: item.title,
            similarMovies = emptyList(),
            reviewsAndRatings = listOf(
                MovieReviewsAndRatings(
                    star = "Eltarex",
                    color = "",
                    pourcent = item.reviewsCount.toString(),
                    average = (item.tmdbRating ?: item.rating ?: "0") + " ⭐"
                )
            ),
            // Episodi (per serie)
            episodes = episodes,
            // Trailer
            trailerUrl = item.trailerUrl ?: "",
            // TMDB id
            tmdbId = item.tmdbId ?: 0,
            tmdbType = item.tmdbType,
            // Intro
            introStartSec = item.introStartSec,
            introEndSec = item.introEndSec,
            tmdbLogoUrl = item.tmdbLogoUrl?.takeIf { it.contains("tmdb", ignoreCase = true) } ?: "",
            tmdbVideos = item.tmdbVideos.map { v ->
                com.eltarex.stream.data.entities.TmdbVideo(
                    name = v.name, youtubeId = v.key, type = v.type,
                    language = v.language, thumbnail = v.thumbnail ?: "",
                )
            },
            // Recensioni e consigliati TMDB.
            tmdbReviews = item.tmdbReviews.map { r ->
                com.eltarex.stream.data.entities.TmdbReview(
                    author = r.author, avatar = r.avatar,
                    rating = r.rating, content = r.content, createdIso = r.created,
                )
            },
            tmdbRecommendations = item.tmdbRecommendations.toMovieList(),
            // Studio, solo se ha un logo o uno slug.
            studio = item.studio?.takeIf {
                // A studio is kept when it has a non-blank logo, a non-blank SVG logo, or any
                // non-null slug.
                !it.logo.isNullOrBlank() || !it.logoSvg.isNullOrBlank() || it.slug != null
            }?.let {
                com.eltarex.stream.data.entities.Studio(
                    slug = it.slug, name = it.name,
                    logo = it.logo, logoSvg = it.logoSvg, domain = it.domain,
                )
            },
            // Tracce audio e sottotitoli.
            audioTracks = item.tracks?.audio ?: emptyList(),
            subTracks = item.tracks?.subs ?: emptyList(),
            // Serie: episodi per stagione, senza stagioni vuote.
            seasonSplits = item.tmdbSeasons
                .sortedWith(SeasonSplitComparator())
                .map { it.episodes }
                .filter { it > 0 },
        )
        movieDetailsCache.put(movieId, movieDetails)
        // Stamping the time here starts the 3-minute TTL window checked at the top.
        movieDetailsCachedAt[movieId] = System.currentTimeMillis()
        return movieDetails
    }

    // Guarda en caché la URL del episodio seleccionado.
    override fun selectEpisode(movieId: String, streamIndex: Int) {
        // Works only on details already cached; without an entry, or with an out-of-range index,
        // the call does nothing.
        val current = movieDetailsCache.get(movieId) ?: return
        val episode = current.episodes.getOrNull(streamIndex) ?: return
        // Rewrites videoUri in the cached copy, so the next getMovieDetails inside the TTL returns
        // the selected episode's URL. The new timestamp restarts the 3-minute window.
        movieDetailsCache.put(movieId, current.copy(videoUri = episode.url))
        movieDetailsCachedAt[movieId] = System.currentTimeMillis()
        Log.d("MugiRepo", "selectEpisode($movieId, $streamIndex) → url=${episode.url}")
    }

    // ── Peticiones de títulos ──────────

    override suspend fun searchRequestable(query: String): List<Movie> {
        val q = query.trim()
        // A query shorter than 3 characters after trimming returns nothing without a request. Any
        // failure also yields an empty list.
        if (q.length < 3) return emptyList()
        val results = try {
            api.requestable(q).data
        } catch (e: Throwable) {
            emptyList()
        }
        return results.map { it.toRequestableMovie() }
    }

    /**
     * Requestable results get ids such as "tmdb_tv_1399", which is the form getMovieDetails routes
     * to its TMDB branch.
     */
    private fun RequestableDto.toRequestableMovie() = Movie(
        id = "tmdb_${tmdbType}_$tmdbId",
        videoUri = "",
        subtitleUri = null,
        posterUri = posterUrl.orEmpty(),
        name = title,
        description = overview,
        backdropUri = backdropUrl.orEmpty(),
        year = year,
        isSeries = tmdbType == "tv",
        requestable = true,
    )

    override suspend fun requestTitle(
        tmdbType: String,
        tmdbId: Long,
        title: String,
        season: Int?,
    ): RequestStatusDto {
        // Errors become status values instead of exceptions: HTTP 429 maps to "limit", and any
        // other failure maps to "error".
        return try {
            api.requestTitle(RequestTitleBody(tmdbType, tmdbId, title, season)).data
        } catch (e: HttpException) {
            // 429 = límite alcanzado
            if (e.code() == 429) RequestStatusDto(status = "limit")
            else RequestStatusDto(status = "error")
        } catch (e: Exception) {
            RequestStatusDto(status = "error")
        }
    }

    override suspend fun getRequestStatus(
        tmdbType: String, tmdbId: Long, season: Int?
    ): RequestStatusDto {
        // Any failure returns a default RequestStatusDto.
        return try {
            api.getRequestStatus(tmdbType, tmdbId, season).data
        } catch (e: Throwable) {
            RequestStatusDto()
        }
    }

    override suspend fun getRequestSeasons(tmdbId: Long): List<RequestSeasonDto> {
        // A failure gives an empty season list.
        return try {
            api.getRequestSeasons(tmdbId).data
        } catch (e: Throwable) {
            emptyList()
        }
    }

    override suspend fun searchMovies(query: String): List<Movie> {
        // The query is not trimmed, and anything under 2 characters returns empty; API errors
        // propagate.
        if (query.length < 2) return emptyList()
        return api.search(query).data.map { dto ->
            // El destino remoto depende del tipo TMDB y de si la categoría es anime.
            val isAnime = dto.categoryName?.contains("anime", ignoreCase = true) == true
            // Example: a tv card in a category named "Anime Classics" goes to "anime", and a tv
            // card elsewhere goes to "tv". Anything else goes to "movies".
            val target = when {
                dto.tmdbType == "tv" && isAnime -> "anime"
                dto.tmdbType == "tv" -> "tv"
                else -> "movies"
            }
            toMovie(dto).copy(section = target)
        }
    }

    override fun getMoviesWithLongThumbnail(): Flow<List<Movie>> = flow {
        // Uses the featured home row, taken from the shared 15-second home cache.
        emit(home().featured.toMovieList())
    }

    /**
     * Ten minutes (600,000 ms), shared by the per-type lists and getCategoryRows.
     */
    private val typeListTtlMs = 600_000L

    /**
     * Films and TV shows both use the progressive loader, keyed by their type string.
     */
    override fun getMovies(): Flow<List<Movie>> = loadAllPagesProgressive("movie")

    override fun getPopularFilmsThisWeek(): Flow<List<Movie>> = flow {
        emit(home().trending.toMovieList())
    }

    override fun getTVShows(): Flow<List<Movie>> = loadAllPagesProgressive("tv")

    /**
     * Emits the list several times as pages arrive: the first page alone, then the accumulated
     * list after each later page. The final list is cached for typeListTtlMs.
     */
    private fun loadAllPagesProgressive(type: String): Flow<List<Movie>> = flow {
        val cachedAt = typeListCachedAt[type] ?: 0L
        if (System.currentTimeMillis() - cachedAt < typeListTtlMs) {
            val cached = typeListCache[type]
            if (cached != null) {
                emit(cached)
                return@flow
            }
        }

        // A failed first page emits a single empty list and caches nothing, so the next collection
        // retries.
        val first = runCatching { api.getListByType(type, 1, 100) }.getOrNull()
        if (first == null) {
            emit(emptyList())
            return@flow
        }

        val totalCount = first.pagination?.total ?: 0
        val perPage = first.pagination?.perPage ?: 100
        // Ceiling division: a total of 250 at 100 per page gives (250+99)/100 = 3 pages. A missing
        // or zero total assumes one page.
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

        // All later pages are requested concurrently, using the first page's perPage. Results are
        // awaited and appended in page order, so the list order matches page order even when page
        // 3 arrives before page 2.
        coroutineScope {
            // Fetch the remaining pages concurrently and emit the growing list as each one arrives
            (2..totalPages).map { page ->
                async {
                    runCatching { api.getListByType(type, page, perPage) }.getOrNull()
                }
            }.forEach { deferred ->
                val response = deferred.await() ?: return@forEach
                // A failed page is skipped. The remaining pages are still appended, and the list
                // without that page is what gets cached.
                sharedItems.addAll(response.data)
                emit(sharedItems.toMovieList())
            }
            typeListCache.put(type, sharedItems.toMovieList())
            typeListCachedAt[type] = System.currentTimeMillis()
        }
    }

    override fun getBingeWatchDramas(): Flow<List<Movie>> = flow {
        // Only the first category row of the home response is used; with no rows the result is an
        // empty list.
        emit(home().rowsByCategory.firstOrNull()?.items.orEmpty().toMovieList())
    }

    override fun getRecentMovies(): Flow<List<Movie>> = flow {
        emit(home().recent.toMovieList())
    }

    override fun getHomeSections(): Flow<List<HomeSection>> = flow {
        emit(home().sections.map { it.toHomeSection() })
    }

    /**
     * Positional arguments follow HomeSection's constructor order. A missing layout defaults to
     * "poster", and missing items to an empty list.
     */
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

    companion object {
        private const val TAG = "MugiRepo"
        // Upper bound used by asPreview.
        private const val PREVIEW_ITEMS = 6
    }

    // Una riga per ogni categoria con almeno un contenuto.
    // Le categorie vuote vengono silenziosamente escluse.
    override fun getCategoryRows(): Flow<List<Pair<String, List<Movie>>>> = flow {
        // Ritorna subito la cache se valida
        val cached = categoryRowsCache
        // Cached rows are returned only when they exist and are younger than typeListTtlMs.
        if (System.currentTimeMillis() - categoryRowsCachedAt < typeListTtlMs && cached != null) {
            emit(cached)
            return@flow
        }

        // A failed category list emits an empty list and stores nothing.
        val categories = runCatching { api.getCategories().data }.getOrElse { emptyList() }
        if (categories.isEmpty()) { emit(emptyList()); return@flow }

        // One detail request runs in parallel for each category. A failing or empty category is
        // dropped, and awaitAll keeps the categories' original order.
        val rows = coroutineScope {
            categories.map { category ->
                async {
                    val items = runCatching { api.getCategoryDetail(category.id).items.toMovieList() }
                        .getOrElse { emptyList() }
                    if (items.isEmpty()) null else category.name to items
                }
            }.awaitAll().filterNotNull()
        }

        Log.d(TAG, "getCategoryRows: ${rows.size} righe caricate con contenuti")
        // Stored even when empty because every category failed; such a result is then served until
        // the TTL passes.
        categoryRowsCache = rows
        categoryRowsCachedAt = System.currentTimeMillis()
        emit(rows)
    }

    // Carica una sezione: contenuti recenti, righe categoria non vuote e sotto-sezioni.
    override suspend fun getSection(slug: String): Triple<List<Movie>, List<SectionCategoryRow>, List<HomeSection>> {
        val dto = try {
            api.getSection(slug)
        } catch (e: Throwable) {
            // Qualsiasi errore → degradazione silenziosa
            Log.w(TAG, "getSection($slug) failed: ${e.message}")
            return Triple(emptyList(), emptyList(), emptyList())
        }
        val recent = dto.recent.toMovieList()
        // Rows whose items are empty are left out.
        val categoryRows = dto.categoryRows.mapNotNull { cr ->
            val items = cr.items.toMovieList()
            if (items.isEmpty()) null
            else SectionCategoryRow(cr.category.name, cr.category.slug, items)
        }
        val sections = dto.sections.map { sec -> sec.toHomeSection() }
        return Triple(recent, categoryRows, sections)
    }

    // Righe categoria per tipo (movie/series).
    // Stessa logica di getCategoryRows ma filtra per tipo e usa la cache separata.
    override fun getCategoryRowsByType(type: String): Flow<List<Pair<String, List<Movie>>>> = flow {
        val cached = categoryRowsByTypeCache[type]

        // No age check is made: once a type's rows are stored, every later call returns them.
        if (cached != null) { emit(cached); return@flow }

        // Same failure handling as getCategoryRows: a failed or empty category list emits empty
        // and stores nothing.
        val categories = runCatching { api.getCategories().data }.getOrElse { emptyList() }

        if (categories.isEmpty()) { emit(emptyList()); return@flow }

        Log.d(TAG, "getCategoryRowsByType($type): ${categories.size} cat. totali")

        val rows = coroutineScope {
            categories.map { category ->
                async {
                    // The same detail request as getCategoryRows, with the type filter added.
                    val items = runCatching { api.getCategoryDetail(category.id, type = type).items.toMovieList() }
                        .getOrElse { emptyList() }
                    if (items.isEmpty()) null else category.name to items
                }
            }.awaitAll().filterNotNull()
        }

        Log.d(TAG, "getCategoryRowsByType($type): ${rows.size} righe caricate")
        // Stored under the type even when the list is empty.
        categoryRowsByTypeCache[type] = rows
        emit(rows)
    }

    // Recupera i preferiti dal backend (se loggato) oppure dallo store locale
    override fun getFavouriteMovies(): Flow<List<Movie>> =
        kotlinx.coroutines.flow.combine(_favouritesCache, favouritesStore.favouritesFlow, hasBackendProfileFlow) { backendFavs, localFavs, hasProfile ->
            // Con profilo backend attivo o preferiti backend non vuoti usa il backend, altrimenti lo store locale
            if (hasProfile || backendFavs.isNotEmpty()) backendFavs.map { toMovie(it) } else localFavs
        }

    /**
     * Flips the favourite state and returns the new one. It updates the local store first, then,
     * for numeric ids, the server and the server-side cache.
     */
    override suspend fun toggleFavourite(movie: Movie): Boolean {
        // One toggle at a time, so a double tap reads the state the first tap left.
        favouriteMutex.withLock {
            // Read under the mutex, so this read and the writes below act as one step relative to
            // other toggles.
            val isFav = isFavourite(movie.id)
            val nowFavourite = !isFav

            // Update the local store first.
            if (nowFavourite) {
                favouritesStore.add(movie)
            } else {
                favouritesStore.remove(movie.id)
            }

            // Numeric server id: the part of the id before any "#" suffix.
            val idNum = movie.id.substringBefore("#").toLongOrNull() ?: return nowFavourite

            // A removal is applied to the cache at once. An addition is not, and appears only once
            // refreshFavourites succeeds.
            if (!nowFavourite) {
                // Drop the item from the local cache right away.
                _favouritesCache.value = _favouritesCache.value.filter { it.id != idNum }
                // Server errors are swallowed; the local store already holds the new state.
                runCatching { api.removeFavourite(idNum) }
            } else {
                runCatching { api.addFavourite(FavouriteAddRequest(idNum)) }
            }

            // Re-sync the cache with the server; failures are ignored.
            runCatching { refreshFavourites() }
            return nowFavourite
        }
    }

    override suspend fun isFavourite(movieId: String): Boolean {
        // Server cache first, then the local store.
        val id = movieId.substringBefore("#").toLongOrNull()
        // For "123#ep2" this checks server id 123; a non-numeric id checks only the local store.
        if (id != null && _favouritesCache.value.any { it.id == id }) return true
        return favouritesStore.isFavourite(movieId)
    }

    override suspend fun refreshFavourites() {
        // On failure the previous list is kept.
        runCatching { api.getFavourites() }.onSuccess { _favouritesCache.value = it.data }
            .onFailure { Log.w("MugiRepo", "refresh favourites failed: ${it.message}") }
    }

    /**
     * Any type other than "hot" maps to the like cache.
     */
    private fun reactionCacheFor(type: String) =
        if (type == "hot") _hotReactionsCache else _likeReactionsCache

    override fun getReactionMovies(type: String): Flow<List<Movie>> =
        reactionCacheFor(type).map { it.map { card -> toMovie(card) } }

    override suspend fun refreshReactions() {
        // The two requests are independent. One failing leaves its own cache unchanged and does
        // not stop the other.
        runCatching { api.getMyReactions("hot") }
            .onSuccess { _hotReactionsCache.value = it.data }
            .onFailure { Log.w("MugiRepo", "refresh reactions(hot) failed: ${it.message}") }
        runCatching { api.getMyReactions("like") }
            .onSuccess { _likeReactionsCache.value = it.data }
            .onFailure { Log.w("MugiRepo", "refresh reactions(like) failed: ${it.message}") }
    }

    /**
     * Builds a resume card from a server progress entry.
     */
    private fun WatchProgressItemDto.toMovie(): Movie {
        val id = vodItemId.toString()
        // Poster and backdrop fall back to each other.
        val poster = (posterUrl ?: backdropUrl ?: "").trim()
        val backdrop = (backdropUrl ?: posterUrl ?: "").trim()
        // Treated as a series when an episode index is present or more than one episode is known.
        val isSeries = episodeIndex != null || (episodeTotal ?: 0) > 1
        // Example: 30,000 ms of 120,000 gives 0.25. Without a duration, percent 40 gives 0.4, and
        // with both missing the progress is 0.
        val progress = when {
            durationMs > 0L -> (positionMs.toFloat() / durationMs).coerceIn(0f, 1f)
            percent > 0 -> (percent / 100f).coerceIn(0f, 1f)
            else -> 0f
        }
        return Movie(
            id,
            "",
            null,
            poster,
            title.orEmpty(),
            overview.orEmpty(),
            backdrop,
            tmdbOnly(tmdbLogoUrl),
            isSeries = isSeries,
            resumeEpisodeIndex = episodeIndex,
            resumePositionMs = positionMs.takeIf { it > 0 },
            section = section,
            watchProgress = progress,
        )
    }

    // Backend progress wins when a backend profile exists or it has entries; otherwise the local history is used.
    override fun getContinueWatching(): Flow<List<Movie>> =
        combine(_continueWatchingCache, watchHistoryStore.historyFlow, hasBackendProfileFlow) { backend, local, hasBackend ->
            if (hasBackend || backend.isNotEmpty()) backend.map { it.toMovie() }
            else local
        }

    override fun getWatchedMovies(): Flow<List<Movie>> =
        _watchedCache.map { list -> list.map { it.toMovie() } }

    /**
     * Null vod ids are dropped from the set.
     */
    override fun getWatchedIds(): Flow<Set<Long>> =
        _watchedCache.map { list -> list.mapNotNull { it.vodItemId }.toSet() }

    /**
     * Reads only the in-memory cache and makes no request.
     */
    override suspend fun getBackendProgress(vodId: Long): WatchProgressItemDto? =
        _continueWatchingCache.value.firstOrNull { it.vodItemId == vodId }

    override suspend fun refreshWatchHistory() {
        // Fetches up to 30 in-progress entries and 200 watched entries. Each request fails on its
        // own and keeps its previous cache.
        runCatching { api.getWatchProgress(limit = 30) }
            .onSuccess { resp -> _continueWatchingCache.value = resp.data }
            .onFailure { Log.w("MugiRepo", "refresh continue-watching failed: ${it.message}") }
        runCatching { api.getWatched(limit = 200) }
            .onSuccess { resp -> _watchedCache.value = resp.data }
            .onFailure { Log.w("MugiRepo", "refresh watched failed: ${it.message}") }
    }

    override fun recordView(vodId: Long) {
        // Ids of 0 or below are ignored. The request runs in repoScope, so the caller does not
        // wait for it.
        if (vodId <= 0) return
        repoScope.launch {
            runCatching { api.recordView(ViewHistoryRecordRequest(vodId)) }
                .onFailure { Log.w("MugiRepo", "recordView($vodId) failed: ${it.message}") }
        }
    }

    /**
     * Failures are logged and return an empty list.
     */
    override suspend fun getViewHistory(limit: Int): List<ViewHistoryItemDto> =
        runCatching { api.getViewHistory(limit).data }
            .onFailure { Log.w("MugiRepo", "getViewHistory failed: ${it.message}") }
            .getOrDefault(emptyList())

    override suspend fun deleteViewHistory(vodId: Long) {
        runCatching { api.deleteViewHistory(vodId) }
            .onFailure { Log.w("MugiRepo", "deleteViewHistory($vodId) failed: ${it.message}") }
    }

    override suspend fun clearViewHistory() {
        runCatching { api.clearViewHistory() }.onFailure { Log.w("MugiRepo", "clearViewHistory failed: ${it.message}") }
    }

    override suspend fun fetchContinueWatchingPage(limit: Int): List<Movie> {
        // Bypasses the cache: fetches and maps a page directly without storing it.
        return runCatching { api.getWatchProgress(limit).data.map { it.toMovie() } }
            .onFailure { Log.w("MugiRepo", "fetchContinueWatchingPage failed: ${it.message}") }
            .getOrElse { emptyList() }
    }

    override suspend fun saveWatchProgress(movie: Movie, positionMs: Long, durationMs: Long) {
        // Progress is saved to the local store first, whatever the id. Only numeric ids continue
        // to the server sync and the in-memory updates.
        watchHistoryStore.update(movie, positionMs, durationMs)
        val vodId = movie.id.substringBefore("#").toLongOrNull() ?: return
        // Example: "55#ep3" gives vodId 55 and episode 3; an id without "#ep" has no episode.
        val episodeIndex = if (movie.id.contains("#ep")) movie.id.substringAfter("#ep").toIntOrNull() else null
        // The server response is used only for its status. A failed sync leaves it null, and the
        // percentage rules below still apply.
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

        // Integer percent: 57,000 of 60,000 ms gives 95, and a zero duration gives 0.
        val percent = if (durationMs > 0) ((positionMs * 100) / durationMs).toInt().coerceIn(0, 100) else 0

        // Film terminé (statut backend "completed" ou ≥ 95 %) : passe de la reprise à "Déjà vu".
        // Sinon, à partir de 2 %, l'entrée remonte en tête de la reprise.
        if (episodeIndex == null && !movie.isSeries && (response?.status == "completed" || percent >= 95)) {
            // A finished film is dropped from continue watching and put first in watched, which is
            // capped at 200 like the refresh limit.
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
            // In progress: this entry replaces any older one for the same vod id and moves to the
            // front, with the list capped at 30. Below 2%, neither cache changes.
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
            // An entry with position 0 falls through to the local store.
            if (cacheHit != null && cacheHit.positionMs > 0) {
                val requestedEp = if (movieId.contains("#ep")) movieId.substringAfter("#ep").toIntOrNull() else null
                // Cache entry est pour un épisode précis. Si le user demande un autre épisode,
                // on ignore le cache et on retombe sur l'historique local.
                val sameEp = requestedEp == null || cacheHit.episodeIndex == null ||
                    cacheHit.episodeIndex == requestedEp
                // A request for the whole title on an entry at 95% or more restarts at 0.
                if (sameEp) return if (requestedEp == null && cacheHit.percent >= 95) 0L else cacheHit.positionMs
            }
        }
        // With neither a server nor a local entry, playback starts at 0.
        val local = watchHistoryStore.getEntry(movieId) ?: return 0L
        return when {
            // Episodes resume at their local position even when completed, while whole titles
            // restart at 0 once completed.
            movieId.contains("#ep") -> local.positionMs
            local.isCompleted -> 0L
            else -> local.positionMs
        }
    }

    override suspend fun getSavedEpisode(movieId: String): Int? {
        // Returns the server-cached episode index, or null when there is no entry or the id is not
        // numeric.
        val vodId = movieId.substringBefore("#").toLongOrNull() ?: return null
        return _continueWatchingCache.value.find { it.vodItemId == vodId }?.episodeIndex
    }

    override suspend fun getResumeProgress(vodId: Long): WatchProgressItemDto? {
        // 1) cache mémoire
        _continueWatchingCache.value.find { it.vodItemId == vodId }?.let { return it }
        // 2) historique local
        val local = watchHistoryStore.getLatestEntry(vodId) ?: return null
        // Local entries that are completed, or at 5 seconds or less, are not offered for resume.
        if (local.isCompleted || local.positionMs <= 5_000L) return null
        // Percent is clamped to 1..99, so a fraction of 0.004 shows as 1.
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

    /**
     * Clears a finished title's progress locally and on the server, but only when the checks below
     * find it complete.
     */
    override suspend fun resetFinishedProgress(progressKey: String) {
        val vodId = progressKey.substringBefore("#").toLongOrNull() ?: return
        // For "55" there is no "#ep", so substringAfter returns "" and the index is null.
        val episodeIndex = progressKey.substringAfter("#ep", "").toIntOrNull()

        // Finds the row for this title. A row without an episode index matches any requested
        // episode.
        val activeRow = _continueWatchingCache.value
            .firstOrNull { it.vodItemId == vodId && (episodeIndex == null || it.episodeIndex == null || it.episodeIndex == episodeIndex) }

        // Movie fully watched is explicit in this API. Series/episodes can only be removed
        // from "In progress" when progress is already essentially complete.
        val isTrackedOnlyCompletion =
            episodeIndex == null && _watchedCache.value.any { it.vodItemId == vodId } ||
            (activeRow?.percent ?: 0) >= 90 ||
            (watchHistoryStore.getEntry(progressKey)?.progressFraction ?: 0f) >= 0.90f

        // The condition groups as (no episode and in watched) or row at 90% or more or local
        // fraction at 0.90 or more. The watched check therefore applies only to whole titles, and
        // the 90% checks to any key.
        if (!isTrackedOnlyCompletion) return
        watchHistoryStore.remove(progressKey)
        // Removes every row for the vod id, across all episodes, not only the matched row.
        _continueWatchingCache.update { list -> list.filterNot { it.vodItemId == vodId } }
        _watchedCache.update { list -> list.filterNot { it.vodItemId == vodId } }
        // The server call comes last, and its failure is only logged.
        runCatching { api.unmarkWatched(vodId) }
            .onFailure { Log.w("MugiRepo", "resetFinishedProgress failed: ${it.message}") }
    }

    override suspend fun markWatched(movie: Movie, watched: Boolean) {
        val vodId = movie.id.substringBefore("#").toLongOrNull() ?: return
        // Server first, then the local cache. A failure is logged, and refreshWatchHistory still
        // runs to re-sync both caches.
        runCatching {
            if (watched) api.markWatched(MarkWatchedRequest(vodItemId = vodId))
            else api.unmarkWatched(vodId)
        }.onFailure { Log.w("MugiRepo", "markWatched($watched) failed: ${it.message}") }
        if (watched) {
            // Removed locally at once, so the title leaves continue watching before the refresh
            // returns.
            _continueWatchingCache.update { list -> list.filterNot { it.vodItemId == vodId } }
        }
        runCatching { refreshWatchHistory() }
    }

    /** Marque un épisode de série vu/non vu. */
    override suspend fun markEpisodeWatched(movieId: String, episodeIndex: Int, watched: Boolean) {
        // Only the local watch-history store is updated; no server request is made.
        watchHistoryStore.markEpisode(movieId, episodeIndex, watched)
    }

    /** Progression de chaque épisode d'une série, lue en direct. */
    override fun episodeProgressesFlow(movieId: String): Flow<Map<Int, Float>> =
        watchHistoryStore.episodeProgressesFlow(movieId)
}

