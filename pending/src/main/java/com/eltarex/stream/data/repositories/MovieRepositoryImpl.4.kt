package com.eltarex.stream.data.repositories

import android.util.LruCache
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.entities.MovieCast
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.entities.MovieReviewsAndRatings
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, these caches are shared by every caller in the app.
 */
@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi
) : MovieRepository {
    // Cache dei dettagli per movieId, con l'istante di inserimento per il TTL.
    private val movieDetailsCache = LruCache<String, MovieDetails>(100)
    /**
     * This map is not bounded with the LRU, so timestamps outlive evicted entries. A hit needs
     * both a recent timestamp and a surviving cache entry.
     */
    private val movieDetailsCachedAt = java.util.concurrent.ConcurrentHashMap<String, Long>()
    /**
     * 3 × 60,000 = 180,000 ms, which is three minutes.
     */
    private val movieDetailsTtlMs = 3L * 60_000L

    override suspend fun getMovieDetails(movieId: String): MovieDetails {
        // Cache hit entro il TTL → return immediato.
        val cachedAt = movieDetailsCachedAt[movieId] ?: 0L
        // A missing timestamp reads as 0, so the elapsed time is far above the TTL and the lookup
        // is skipped. A fresh timestamp still falls through when the LruCache has evicted the
        // entry.
        if (System.currentTimeMillis() - cachedAt < movieDetailsTtlMs) {
            movieDetailsCache.get(movieId)?.let {
                android.util.Log.d("MugiRepo", "getMovieDetails($movieId) → cache HIT (entro TTL), play istantaneo")
                return it
            }
        }

        // Live TV: URL HLS del canale + programma in onda.
        if (movieId.startsWith("live_")) {
            val channelId = movieId.removePrefix("live_").toLongOrNull()
                ?: throw IllegalArgumentException("Invalid live movie id: $movieId")
            android.util.Log.d("MugiRepo", "getMovieDetails($movieId) → live stream, fetch HLS + metadata")
            val stream = api.getLiveStreamUrl(channelId)
            val current = stream.current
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
                    val sdf = java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.ITALIAN)
                    // expiresAt is in epoch seconds, and Date takes milliseconds, hence × 1000.
                    val expDate = sdf.format(java.util.Date(stream.expiresAt * 1000))
                    // The blank-line separator is added only when a program line was already
                    // written.
                    if (isNotEmpty()) append("\n\n")
                    append("📅 Linea IPTV attiva fino al ")
                    append(expDate)
                }
            }
            // A blank name gives a fallback, e.g. "Canale #42".
            val channelName = stream.name.ifBlank { "Canale #$channelId" }
            val logo = stream.logo.orEmpty()
            val cat = stream.categoryName.orEmpty()
            val details = MovieDetails(
                id = movieId,
                streamUrl = stream.streamUrl,
                titleItalian = null,
                poster = logo,
                backdrop = logo,
                title = channelName,
                // Programma in onda (o in arrivo) con descrizione, se presente.
                synopsis = programLine,
                description = "",
                year = "",
                cat = cat,
                genre = stream.categoryName?.takeIf { it.isNotBlank() }?.let { listOf(it) } ?: emptyList(),
                duration = "",
                tmdbRating = "",
                director = "",
                stars = "",
                dubbed = "",
                starsPeople = emptyList(),
                voto18 = "🔴 LIVE",
                dubbedLanguages = "",
                category = "",
                genres = emptyList(),
                reviewsAndRatings = emptyList(),
                episodes = emptyList(),
                trailer = "",
                tmdbId = 0L,
            )
            // No timestamp is stored for live ids, so cachedAt stays 0 and the TTL check above
            // never passes for them. Every call refetches the stream URL and program, and the
            // LruCache entry is only overwritten.
            movieDetailsCache.put(movieId, details)
            return details
        }

        // TMDB item (preview): id nel formato tmdb_<tipo>_<tmdbId>.
        if (movieId.startsWith("tmdb_")) {
            // "tmdb_tv_1399" splits to ["tmdb", "tv", "1399"]. Any type other than "tv" is treated
            // as a movie, and a non-numeric third part throws.
            val parts = movieId.split("_")
            val mediaType = if (parts.getOrNull(1) == "tv") "tv" else "movie"
            val tid = parts.getOrNull(2)?.toLongOrNull()
                ?: throw IllegalArgumentException("Invalid tmdb id: $movieId")
            val t = api.getTmdbDetail(mediaType, tid).data
            // TMDB previews bypass the cache entirely and hit the API on every call.
            return MovieDetails(
                id = movieId,
                streamUrl = "",
                titleItalian = null,
                poster = t.posterUrl.orEmpty(),
                backdrop = t.backdropUrl ?: t.posterUrl.orEmpty(),
                title = t.title,
                synopsis = t.overview,
                year = "",
                cat = t.year.orEmpty(),
                genre = t.genres,
                duration = if ((t.runtime ?: 0) > 0) "${t.runtime} min" else if ((t.seasons ?: 0) > 0) "${t.seasons} stagioni" else "",
                tmdbRating = t.rating?.let { "%.1f".format(Locale.US, it) } ?: "",
                director = "",
                stars = "",
                dubbed = "",
                starsPeople = t.cast.mapIndexed { i, c ->
                    MovieCast(id = "tmdbcast_$i", character = c.character, name = c.name, profile = c.profileUrl.orEmpty())
                },
                voto18 = "",
                dubbedLanguages = "",
                description = "",
                category = "",
                genres = emptyList(),
                reviewsAndRatings = emptyList(),
                // Identità TMDB + stato della richiesta.
                tmdbId = t.tmdbId,
                tmdbType = t.tmdbType,
                isLive = false,
                request = t.request.status,
                vmId = t.request.vodId,
                // Serie: numero stagione → numero episodi.
                tmdbSeasons = t.seasonList.map { it.number to it.episodes },
            )
        }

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
        // The case-insensitive "http" prefix also accepts https. With no match, chosenUrl is ""
        // and the details are still built and cached.
        val chosen = filteredStreams.firstOrNull { it.url.startsWith("http", ignoreCase = true) }
        val chosenUrl = chosen?.url ?: ""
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
        val backdrop = item.backdropUrl.tmdbOnly().ifEmpty { item.posterUrl.tmdbOnly() }
        // Each image falls back to the other. If both are empty, both stay empty.
        val poster = item.posterUrl.tmdbOnly().ifEmpty { item.backdropUrl.tmdbOnly() }
        // runtime in minuti → "Xh Ym" o "Xm".
        val durationStr = item.runtime?.toInt()?.let { mins ->
            if (mins >= 60) "${mins / 60}h ${mins % 60}m" else "${mins}m"
        } ?: ""
        // Episodi con metadata TMDB, abbinati per numero; senza match si usano
        // il runtime generale e il backdrop.
        val tmdbEpisodesByNumber = item.tmdbEpisodes.associateBy { it.number ?: -1 }
        // There is one episode per non-upload stream, including streams whose URL is not http.
        val episodes = filteredStreams.mapIndexed { i, s ->
            val episodeNum = i + 1
            val tmdbEp = tmdbEpisodesByNumber[episodeNum]
            val stillUrl = tmdbEp?.stillUrl?.takeIf { it.startsWith("http") } ?: backdrop
            // Nome TMDB se presente e diverso da "Episodio N", altrimenti un nome di fallback.
            val placeholderRegex = Regex("^episodio\\s*$episodeNum$", RegexOption.IGNORE_CASE)
            val rawName = tmdbEp?.name?.takeIf { it.isNotBlank() }
            val cleanName = rawName?.takeIf { !placeholderRegex.matches(it.trim()) }
            val epName = cleanName ?: when {
                item.tmdbType == "tv" -> "Episodio $episodeNum"
                // A lone stream of a non-tv item is named after its server, or "Riproduci" when
                // the server name is blank.
                filteredStreams.size == 1 -> s.serverName.takeIf { it.isNotBlank() } ?: "Riproduci"
                else -> "Episodio $episodeNum"
            }
            val epRuntimeStr = tmdbEp?.runtime?.toInt()?.let { m ->
                if (m >= 60) "${m / 60}h ${m % 60}m" else "${m}m"
            } ?: durationStr
            com.eltarex.stream.data.entities.EpisodeStream(
                index = i,
                name = epName,
                url = s.url,
                thumbnail = stillUrl,
                // Runtime, overview, air_date e voto TMDB dell'episodio.
                duration = epRuntimeStr,
                description = tmdbEp?.overview ?: "",
                airDate = tmdbEp?.airDate ?: "",
                rating = tmdbEp?.voteAverage?.let { "%.1f".format(it) } ?: "",
                minutes = tmdbEp?.runtime ?: item.runtime,
            )
        }
        // Same split as above, but with the "min" suffix: 135 becomes "2h 15min".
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
                character = c.character ?: "",
                name = c.name,
                profile = c.profileUrl?.takeIf { it.startsWith("http") } ?: "",
            )
        }
        val movieDetails = MovieDetails(
            // Playback id
            id = item.id.toString(),
            // Stream
            streamUrl = chosenUrl,
            // URLs immagine
            poster = poster,
            backdrop = backdrop,
            // Titoli
            titleItalian = null,
            title = item.title,
            // Anno + classificazione
            year = item.prefix ?: "",
            cat = yearStr,
            // Generi e categoria
            genre = realGenres,
            category = "",
            // Durata
            duration = durationFull,
            minutes = item.runtime,
            // Rating TMDB
            tmdbRating = item.tmdbRating ?: "",
            // Regia + attori
            director = item.director?.takeIf { it.isNotBlank() } ?: "",
            stars = "",
            starsPeople = castReal,
            dubbed = "",
            voto18 = "Streaming",
            dubbedLanguages = item.originalLanguage?.takeIf { it.isNotBlank() } ?: "",
            // Descrizioni
            description = "",
            synopsis = item.description ?: item.title,
            genres = emptyList(),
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
            trailer = item.trailerUrl ?: "",
            // TMDB id
            tmdbId = item.tmdbId ?: 0,
            tmdbType = item.tmdbType,
            // Intro
            introStartSec = item.introStartSec,
            introEndSec = item.introEndSec,
            logoUrl = item.tmdbLogoUrl?.takeIf { it.contains("tmdb", ignoreCase = true) } ?: "",
            tmdbVideos = item.tmdbVideos.map { v ->
                com.eltarex.stream.data.entities.TmdbVideo(
                    name = v.name, key = v.key, type = v.type,
                    language = v.language, thumbnail = v.thumbnail ?: "",
                )
            },
            // Recensioni e consigliati TMDB.
            tmdbReviews = item.tmdbReviews.map { r ->
                com.eltarex.stream.data.entities.TmdbReview(
                    author = r.author, avatar = r.avatar,
                    rating = r.rating, content = r.content, created = r.created,
                )
            },
            tmdbRecommendations = item.tmdbRecommendations.toMovieList(),
            // Studio, solo se ha un logo o uno slug.
            studio = item.studio?.takeIf {
                // The studio is dropped when it has no logo, no SVG logo and a null slug.
                !it.logo.isNullOrBlank() || !it.logoSvg.isNullOrBlank() || it.slug != null
            }?.let {
                com.eltarex.stream.data.entities.Studio(
                    slug = it.slug, name = it.name,
                    logo = it.logo, logoSvg = it.logoSvg, domain = it.domain,
                )
            },
            // Tracce audio e sottotitoli.
            audioTracks = item.tracks?.audio ?: emptyList(),
            subtitleTracks = item.tracks?.subs ?: emptyList(),
            // Serie: episodi per stagione, senza stagioni vuote.
            seasonEpisodeCounts = item.tmdbSeasons
                .sortedBy { it.episodes }
                .map { it.episodes }
                .filter { it > 0 },
        )
        // Both maps are keyed by the requested movieId, not item.id. The entry goes in before the
        // timestamp, so a concurrent reader sees no timestamp yet and refetches rather than taking
        // an unstamped entry.
        movieDetailsCache.put(movieId, movieDetails)
        movieDetailsCachedAt[movieId] = System.currentTimeMillis()
        return movieDetails
    }
}
