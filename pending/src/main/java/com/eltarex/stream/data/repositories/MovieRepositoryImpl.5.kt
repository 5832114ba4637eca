package com.eltarex.stream.data.repositories

import android.util.Log
import android.util.LruCache
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.RequestSeasonDto
import com.eltarex.stream.data.api.dto.RequestStatusDto
import com.eltarex.stream.data.api.dto.RequestTitleBody
import com.eltarex.stream.data.api.dto.RequestableDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

/**
 * Repository that serves movie lookups, searches and request handling against
 * the API, with an in-memory cache of movie details.
 */
@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi,
    private val movieDetailsCache: LruCache<String, MovieDetails>,
    private val movieDetailsCachedAt: ConcurrentHashMap<String, Long>,
) : MovieRepository {

    // Guarda en caché la URL del episodio seleccionado.
    override fun selectEpisode(movieId: String, streamIndex: Int) {
        // Does nothing when the details aren't cached or streamIndex is out of range.
        val current = movieDetailsCache.get(movieId) ?: return
        val episode = current.episodes.getOrNull(streamIndex) ?: return
        // Replaces the cached details with a copy whose url points at the chosen episode, and
        // refreshes the timestamp so the entry counts as newly cached.
        movieDetailsCache.put(movieId, current.copy(url = episode.url))
        movieDetailsCachedAt[movieId] = System.currentTimeMillis()
        Log.d("MugiRepo", "selectEpisode($movieId, $streamIndex) → url=${episode.url}")
    }

    // ── Peticiones de títulos ──────────

    override suspend fun searchRequestable(query: String): List<Movie> {
        val q = query.trim()
        // Trimmed queries shorter than 3 characters skip the network call; any failure also yields
        // an empty list.
        if (q.length < 3) return emptyList()
        val results = try {
            api.requestable(q).data
        } catch (e: Throwable) {
            emptyList()
        }
        return results.map { it.toRequestableMovie() }
    }

    /**
     * The id combines type and TMDB id, e.g. tmdbType "tv", tmdbId 42 gives "tmdb_tv_42".
     */
    private fun RequestableDto.toRequestableMovie() = Movie(
        id = "tmdb_${tmdbType}_$tmdbId",
        videoUrl = "",
        category = null,
        thumbnailUrl = posterUrl.orEmpty(),
        title = title,
        description = overview,
        thumbnailLongUrl = backdropUrl.orEmpty(),
        releaseDate = year,
        isSeries = tmdbType == "tv",
        isRequestable = true,
    )

    override suspend fun requestTitle(
        tmdbType: String,
        tmdbId: Long,
        title: String,
        season: Int?,
    ): RequestStatusDto {
        // Always returns a status: HTTP 429 maps to "limit", every other failure to "error".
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
        return try {
            api.getRequestStatus(tmdbType, tmdbId, season).data
        } catch (e: Throwable) {
            RequestStatusDto()
        }
    }

    override suspend fun getRequestSeasons(tmdbId: Long): List<RequestSeasonDto> {
        return try {
            api.getRequestSeasons(tmdbId).data
        } catch (e: Throwable) {
            emptyList()
        }
    }

    override suspend fun searchMovies(query: String): List<Movie> {
        // The untrimmed length is checked here, and API errors propagate to the caller.
        if (query.length < 2) return emptyList()
        return api.search(query).data.map { dto ->
            // El destino remoto depende del tipo TMDB y de si la categoría es anime.
            val isAnime = dto.categoryName?.contains("anime", ignoreCase = true) == true
            // A "tv" entry whose category contains "anime" in any case goes to "anime"; every
            // non-"tv" type goes to "movies".
            val target = when {
                dto.tmdbType == "tv" && isAnime -> "anime"
                dto.tmdbType == "tv" -> "tv"
                else -> "movies"
            }
            toMovie(dto).copy(remoteTarget = target)
        }
    }

    override fun getMoviesWithLongThumbnail(): Flow<List<Movie>> = flow {
        emit(toMovieList(home().featured))
    }
}
