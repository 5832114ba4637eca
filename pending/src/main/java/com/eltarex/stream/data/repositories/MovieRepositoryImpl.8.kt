package com.eltarex.stream.data.repositories

import android.util.Log
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.FavouriteAddRequest
import com.eltarex.stream.data.api.dto.VodCardDto
import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.favourites.FavouritesStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi,
    private val favouritesStore: FavouritesStore
) : MovieRepository {

    // Server-side favourites and reaction lists, one cache per list.
    private val _favouritesCache = MutableStateFlow<List<VodCardDto>>(emptyList())
    private val _hotReactionsCache = MutableStateFlow<List<VodCardDto>>(emptyList())
    private val _likeReactionsCache = MutableStateFlow<List<VodCardDto>>(emptyList())

    override suspend fun toggleFavourite(movie: Movie): Boolean {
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

        // Non-numeric ids have already returned above, so only ids with a numeric server part
        // reach the API calls.
        if (!nowFavourite) {
            // Drop the item from the local cache right away.
            _favouritesCache.value = _favouritesCache.value.filter { it.id != idNum }
            // API failures are swallowed, so the returned state follows the local store, not the
            // server.
            runCatching { api.removeFavourite(idNum) }
        } else {
            runCatching { api.addFavourite(FavouriteAddRequest(idNum)) }
        }

        // Re-sync the cache with the server; failures are ignored.
        runCatching { refreshFavourites() }
        return nowFavourite
    }

    override suspend fun isFavourite(movieId: String): Boolean {
        // Server cache first, then the local store.
        val id = movieId.substringBefore("#").toLongOrNull()
        // A cache hit wins even when the local store lacks the id.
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
        reactionCacheFor(type).map { it.map { card -> card.toMovieCard() } }

    override suspend fun refreshReactions() {
        runCatching { api.getMyReactions("hot") }
            .onSuccess { _hotReactionsCache.value = it.data }
            .onFailure { Log.w("MugiRepo", "refresh reactions(hot) failed: ${it.message}") }
        // Runs even if the "hot" fetch failed. Each list keeps its old value on failure.
        runCatching { api.getMyReactions("like") }
            .onSuccess { _likeReactionsCache.value = it.data }
            .onFailure { Log.w("MugiRepo", "refresh reactions(like) failed: ${it.message}") }
    }

    private fun WatchProgressItemDto.toMovie(): Movie {
        val id = vodItemId.toString()
        // Poster and backdrop fall back to each other.
        val poster = (posterUrl ?: backdropUrl ?: "").trim()
        val backdrop = (backdropUrl ?: posterUrl ?: "").trim()
        // A null episodeTotal counts as 0, so it is not a series on its own.
        val isSeries = episodeIndex != null || (episodeTotal ?: 0) > 1
        val progress = when {
            // Position and duration are preferred. For example, 30000 / 120000 gives 0.25, while
            // percent 40 gives 0.4.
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
            tmdbLogoUrl.tmdbOnly(),
            isSeries = isSeries,
            episodeIndex = episodeIndex,
            positionMs = positionMs.takeIf { it > 0 },
            section = section,
            progress = progress,
        )
    }

}
