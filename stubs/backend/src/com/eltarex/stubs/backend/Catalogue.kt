/*
 * Local stand-in for the Eltarex Stream app's servers (its own backend, the Xtream IPTV panel and
 * the media hosts), for tests and local runs. This file: the read-only catalogue, loaded from
 * stubs/backend/catalogue.json (titles, people, categories, platforms, live channels, sport,
 * accounts and codes as they start).
 */
package com.eltarex.stubs.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import java.nio.file.Files
import java.nio.file.Path

private fun JsonObject.pairs(k: String): List<List<String>> =
    arr(k).map { it.asStrs() }

class Vod(j: JsonObject) {
    val id = j.long("id")!!
    val type = j.str("type") ?: "movie"
    val isTv = type == "tv"
    val slug = j.str("slug") ?: "vod-$id"
    val title = j.str("title")!!
    val originalTitle = j.str("original_title") ?: title
    val categoryId = j.long("category") ?: 0L
    val platform = j.str("platform")
    val year = j.int("year")
    val runtime = j.int("runtime")
    val rating = j.double("rating") ?: 0.0
    val views = j.int("views") ?: 0
    val popularity = j.double("popularity") ?: 0.0
    val postedAt = j.str("posted_at") ?: "2025-01-01T00:00:00Z"
    val featured = j.flag("featured")
    val overview = j.str("overview").orEmpty()
    val genres = j.strs("genres")
    val moods = j.strs("moods")
    val director = j.str("director")
    val cast: List<Pair<String, String>> = j.pairs("cast").map { it[0] to it.getOrElse(1) { "" } }
    val trailer = j.str("trailer")
    val intro: Pair<Int, Int>? = j.arr("intro").mapNotNull { it.prim()?.content?.toIntOrNull() }.takeIf { it.size == 2 }?.let { it[0] to it[1] }
    val hls = j.flag("hls")
    val subtitles = j.strs("subtitles")
    val audio = j.strs("audio")
    val tmdbId = j.long("tmdb_id") ?: (800_000L + id)
    val season = j.int("season") ?: 1
    val audioLang = j.str("audio_lang") ?: "ITA"
    val episodes = j.strs("episodes")
    val adult = j.flag("adult")
    val kids = j.flag("kids")
    val theme = j.flag("theme")
    val pendingRequest = j.flag("pending_request")
    val tmdbType get() = if (isTv) "tv" else "movie"

    /**
     * Image paths here are built from the slug, whereas TMDB's image service serves files under
     * /t/p/{size}/ named by the opaque file path its API returns.
     */
    val poster get() = "/tmdb/t/p/w500/$slug-poster.jpg"
    val backdrop get() = "/tmdb/t/p/w1280/$slug-backdrop.jpg"
    val logo get() = "/tmdb/t/p/w300/$slug-logo.png"
}

class Category(j: JsonObject) {
    val id = j.long("id")!!
    val name = j.str("name")!!
    val slug = j.str("slug")!!
    val type = j.str("type") ?: "movie"
}

class Platform(j: JsonObject) {
    val slug = j.str("slug")!!
    val name = j.str("name")!!
    val color = j.str("color") ?: "#FFFFFF"
    val domain = j.str("domain")
}

class TmdbTitle(j: JsonObject) {
    val type = j.str("tmdb_type") ?: "movie"
    val tmdbId = j.long("tmdb_id")!!
    val title = j.str("title")!!
    val slug = j.str("slug") ?: "tmdb-$tmdbId"
    val year = j.str("year")
    val rating = j.double("rating")
    val runtime = j.int("runtime")
    val overview = j.str("overview").orEmpty()
    val genres = j.strs("genres")
    val cast: List<Pair<String, String>> = j.pairs("cast").map { it[0] to it.getOrElse(1) { "" } }
    val seasons: List<Pair<Int, Int>> = j.pairs("seasons").map { it[0].toInt() to it[1].toInt() }
    val requestable = j.flag("requestable")
}

class Line(j: JsonObject) {
    val id = j.int("line_id")!!
    val label = j.str("label")!!
    val username = j.str("username")!!
    val password = j.str("password")!!
    val expiresInDays = j.int("expires_in_days") ?: 30
    val status = j.str("status") ?: "active"
    val maxConnections = j.int("max_connections") ?: 1
    val usable get() = status == "active" || status == "expiring"
}

class Channel(j: JsonObject) {
    val streamId = j.long("stream_id")!!
    val name = j.str("name")!!
    val categoryId = j.str("category")!!
    val slotMin = j.int("slot_min") ?: 60
    val programmes: List<Pair<String, String>> = j.pairs("programmes").map { it[0] to it.getOrElse(1) { "" } }
    val logo get() = "/tmdb/logos/channel-$streamId.png"
}

class SportEvent(j: JsonObject) {
    val id = j.str("id")!!
    val country = j.str("country") ?: "it"
    val home = j.str("home")!!
    val away = j.str("away")!!
    val startOffsetMin = j.long("start_offset_min") ?: 0
    val homeScore = j.int("home_score") ?: 0
    val awayScore = j.int("away_score") ?: 0
    val streamId = j.long("stream_id")
    val altStreamIds = j.arr("alt_stream_ids").mapNotNull { it.prim()?.content?.toLongOrNull() }
    val round = j.int("round")
    val venue = j.str("venue")
    val bigMatch = j.flag("big_match")
}

class Team(j: JsonObject) {
    val name = j.str("name")!!
    val founded = j.str("founded")
    val stadium = j.str("stadium")
    val location = j.str("location")
    val description = j.str("description")
    val trophies = j.pairs("trophies")
    val roster = j.pairs("roster")
    val news = j.pairs("news")
}

class Catalogue(val root: JsonObject) {
    val vods = root.objs("vod").map(::Vod)
    val categories = root.objs("categories").map(::Category)
    val platforms = root.objs("platforms").map(::Platform)
    val tmdb = root.objs("tmdb").map(::TmdbTitle)
    val people = root.objs("people").associate { it.str("name")!! to it.str("photo") }
    val lines = root.o("iptv")!!.objs("lines").map(::Line)
    val iptvServerName = root.o("iptv")!!.str("server_name") ?: "IPTV"
    val liveCategories = root.o("live")!!.objs("categories").map { it.str("id")!! to it.str("name")!! }
    val channels = root.o("live")!!.objs("channels").map(::Channel)
    private val sport = root.o("sport")!!
    val competition = sport.str("competition") ?: "Campionato"
    val countries = sport.objs("countries")
    val events = sport.objs("events").map(::SportEvent)
    val standings: Map<String, List<List<String>>> = sport.o("standings")!!.mapValues { (_, v) -> (v as JsonArray).map { it.asStrs() } }
    val teams = sport.objs("teams").map(::Team)
    val sections = root.objs("sections")
    val collections = root.objs("collections")
    val notifications = root.objs("notifications")
    val accounts = root.objs("accounts")
    val accessCodes = root.objs("access_codes")
    val avatars = root.strs("avatars")
    val appVersion = root.o("app_version")!!
    val brand = root.o("brand")!!

    fun vod(id: Long) = vods.firstOrNull { it.id == id }
    fun category(id: Long) = categories.firstOrNull { it.id == id }
    fun platform(slug: String?) = platforms.firstOrNull { it.slug == slug }
    fun line(id: Int?) = lines.firstOrNull { it.id == id }
    fun channel(id: Long) = channels.firstOrNull { it.streamId == id }
    fun tmdbTitle(type: String, id: Long) = tmdb.firstOrNull { it.tmdbId == id && it.type == type }

    companion object {
        fun load(file: Path): Catalogue =
            Catalogue(Json.parseToJsonElement(Files.readString(file)) as JsonObject)
    }
}

/** Same slug rule as the app's Esplora screen: "São Paulo" -> "sao-paulo". */
fun teamSlug(name: String): String =
    java.text.Normalizer.normalize(name.trim().lowercase(), java.text.Normalizer.Form.NFD)
        .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
        .replace("[^a-z0-9]+".toRegex(), "-").trim('-').ifEmpty { "team" }
