/*
 * Local stand-in for the Eltarex Stream app's servers (its own backend, the Xtream IPTV panel and
 * the media hosts), for tests and local runs. This file: the VOD side (home, sections, lists,
 * categories, platforms, search, details, series groups, people, trailers, theme songs, skip
 * segments, story, admin hide), AI (mood, natural search, collections), title requests,
 * subtitles and repairs. Everything is computed from the catalogue and the current state.
 */
package com.eltarex.stubs.backend

import kotlinx.serialization.json.JsonObject

private val LANG_NAMES = linkedMapOf("it" to "Italiano", "en" to "English", "es" to "Español", "fr" to "Français", "de" to "Deutsch")
private const val DAY_MS = 86_400_000L

// ------------------------------------------------------------------ visibility and shapes

/** Hidden by an admin, waiting for a request, adult without unlock, or not for a kids profile. */
internal fun BackendStub.visible(c: Call, v: Vod): Boolean =
    v.id !in state.hidden && (!v.pendingRequest || v.id in state.fulfilled) &&
        (!v.adult || allowAdult(c)) && (profileOf(c)?.kids != true || v.kids)

internal fun BackendStub.visibleVod(c: Call, id: Long): Vod? = catalogue.vod(id)?.takeIf { visible(c, it) }
internal fun BackendStub.requireVod(c: Call, id: Long): Vod = visibleVod(c, id) ?: notFound("Titolo")

/** Visible titles with one entry per series (its first Italian season), as listings show them. */
internal fun BackendStub.listing(c: Call, filter: (Vod) -> Boolean = { true }): List<Vod> =
    catalogue.vods.filter { visible(c, it) && filter(it) }
        .groupBy { if (it.isTv) "tv:${it.tmdbId}" else "m:${it.id}" }.values
        .map { g -> g.sortedWith(compareBy<Vod>({ it.audioLang != "ITA" }, { it.season })).first() }

private fun BackendStub.isAnime(v: Vod) = catalogue.category(v.categoryId)?.type == "anime"
private fun BackendStub.sectionOf(v: Vod) = when { isAnime(v) -> "anime"; v.isTv -> "tv"; else -> "movies" }

private fun BackendStub.studioJson(slug: String?) = catalogue.platform(slug)?.let {
    obj("slug" to it.slug, "name" to it.name, "logo" to abs("/tmdb/logos/${it.slug}.png"), "logo_svg" to abs("/tmdb/logos/${it.slug}.svg"), "domain" to it.domain)
}

internal fun BackendStub.card(v: Vod, rank: Int? = null): JsonObject = obj(
    "id" to v.id, "videobox_id" to v.id + 5000, "title" to v.title, "category_name" to catalogue.category(v.categoryId)?.name,
    "tmdb_type" to v.tmdbType, "poster_url" to abs(v.poster), "backdrop_url" to abs(v.backdrop),
    "thumbnail_url" to abs("/tmdb/t/p/w300/${v.slug}-backdrop.jpg"), "image_url" to abs(v.poster), "featured_url" to abs(v.backdrop),
    "views" to v.views, "rating" to "%.1f".format(java.util.Locale.US, v.rating), "prefix" to if (v.isTv) "S${v.season}" else "HD",
    "audio_label" to v.audioLang, "is_featured" to v.featured, "posted_at" to v.postedAt, "year" to v.year?.toString(),
    "overview" to v.overview, "tmdb_logo_url" to abs(v.logo), "rank" to rank, "tmdb_popularity" to v.popularity, "studio" to studioJson(v.platform),
)

/** A WatchProgressItemDto row; [full] marks a finished title (watched list). */
internal fun BackendStub.progressJson(v: Vod, p: Progress?, vararg extra: Pair<String, Any?>, full: Boolean = false): JsonObject {
    val dur = p?.durationMs ?: (v.runtime ?: 90) * 60_000L
    return obj(
        "vod_item_id" to v.id, "position_ms" to if (full) dur else p?.positionMs, "duration_ms" to dur,
        "percent" to if (full) 100 else p?.percent, "episode_index" to p?.episodeIndex,
        "episode_total" to (p?.episodeTotal ?: if (v.isTv) v.episodes.size else null), "title" to v.title, "overview" to v.overview,
        "poster_url" to abs(v.poster), "backdrop_url" to abs(v.backdrop), "tmdb_logo_url" to abs(v.logo), "section" to sectionOf(v),
        "updated_at" to p?.let { state.iso(it.updatedAt) }, "last_watched_at" to p?.let { state.iso(it.updatedAt) }, *extra,
    )
}

private fun List<Vod>.sortedFor(sort: String?): List<Vod> = when (sort?.lowercase()) {
    "rating", "top", "voto" -> sortedByDescending { it.rating }
    "year", "newest" -> sortedByDescending { it.year ?: 0 }
    "oldest" -> sortedBy { it.year ?: 0 }
    "title", "az", "alpha" -> sortedBy { it.title.lowercase() }
    "za" -> sortedByDescending { it.title.lowercase() }
    "views", "popular", "popularity", "trending" -> sortedByDescending { it.views }
    else -> sortedByDescending { it.postedAt }
}

private fun Vod.matchesType(type: String?, anime: Boolean) = when (type?.lowercase()) {
    null, "", "all" -> true
    "movie", "movies", "film" -> !isTv
    "tv", "series", "serie", "shows" -> isTv
    "anime" -> anime
    else -> true
}

private fun Call.filters(v: Vod): Boolean =
    (qInt("year_from")?.let { (v.year ?: 0) >= it } ?: true) && (qInt("year_to")?.let { (v.year ?: 9999) <= it } ?: true) &&
        (qDouble("min_rating")?.let { v.rating >= it } ?: true)

private fun pagination(page: Int, perPage: Int, total: Int) =
    obj("current_page" to page, "per_page" to perPage, "total" to total, "last_page" to maxOf(1, (total + perPage - 1) / perPage))

private fun <T> List<T>.page(page: Int, perPage: Int) = drop((page - 1).coerceAtLeast(0) * perPage).take(perPage)

private fun words(s: String) = s.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length >= 3 }

/** Loose text match: every query word is a prefix of some word of the title, cast, genres or overview. */
private fun Vod.matchesText(q: String): Boolean {
    val hay = words("$title $originalTitle ${genres.joinToString(" ")} ${cast.joinToString(" ") { it.first }} $director")
    val qs = words(q).ifEmpty { listOf(q.lowercase().trim()) }.filter { it.isNotEmpty() }
    return qs.isNotEmpty() && qs.all { w -> hay.any { it.startsWith(w) } || title.lowercase().contains(w) }
}

// ------------------------------------------------------------------ sections

private fun BackendStub.sectionItems(c: Call, s: JsonObject, pool: List<Vod>): List<JsonObject>? = when (s.str("source_kind")) {
    "continue" -> pdata(c).progress.values.sortedByDescending { it.updatedAt }.mapNotNull { visibleVod(c, it.vodId) }.map { card(it) }
    "top10" -> pool.sortedByDescending { it.views }.take(10).mapIndexed { i, v -> card(v, i + 1) }
    "favorites" -> pdata(c).favourites.reversed().mapNotNull { visibleVod(c, it) }.map { card(it) }
    "personalized" -> {
        val genres = profileOf(c)?.genres.orEmpty().map { it.lowercase() }
        pool.sortedByDescending { v -> v.genres.count { it.lowercase() in genres } * 10 + v.rating }.take(10).map { card(it) }
    }
    "category" -> pool.filter { it.categoryId == s.long("source") }.map { card(it) }
    else -> null
}

private fun BackendStub.sectionsJson(c: Call, pool: List<Vod>, only: (JsonObject) -> Boolean = { true }) =
    catalogue.sections.filter(only).map { s ->
        obj("id" to s.str("id"), "type" to s.str("type"), "variant" to s.str("variant"), "title" to s.str("title"),
            "layout" to s.str("layout"), "source_kind" to s.str("source_kind"), "items" to sectionItems(c, s, pool),
            "banner" to s.o("banner")?.let { b -> obj("image_url" to abs(b.str("image")), "link" to b.str("link"), "cta" to b.str("cta")) })
    }

private fun BackendStub.categoryRows(c: Call, pool: List<Vod>) = catalogue.categories.mapNotNull { cat ->
    pool.filter { it.categoryId == cat.id }.sortedFor(null).takeIf { it.isNotEmpty() }?.let { items ->
        obj("category" to obj("id" to cat.id, "name" to cat.name, "slug" to cat.slug), "items" to items.take(20).map { card(it) })
    }
}

// ------------------------------------------------------------------ requests

private fun BackendStub.availableVod(c: Call, type: String, tmdbId: Long, season: Int?): Vod? =
    catalogue.vods.filter { it.tmdbId == tmdbId && it.tmdbType == type && (season == null || it.season == season) && visible(c, it) }
        .minByOrNull { it.season }

private fun BackendStub.advance(c: Call, r: TitleRequest) {
    if (r.state != "posting") return
    if (++r.polls < requestPolls) return
    val target = catalogue.vods.firstOrNull { it.pendingRequest && it.tmdbId == r.tmdbId && it.tmdbType == r.type && (r.season == null || it.season == r.season) }
    if (target != null) {
        state.fulfilled += target.id
        r.state = "available"; r.vodId = target.id
    } else r.state = "not_in_sc"
}

private fun BackendStub.requestStatus(c: Call, type: String, tmdbId: Long, season: Int?, poll: Boolean): JsonObject {
    availableVod(c, type, tmdbId, season)?.let { return obj("status" to "available", "vod_id" to it.id) }
    val r = c.account.requests["$type:$tmdbId:${season ?: 0}"] ?: return obj("status" to "none")
    if (poll) advance(c, r)
    return obj("status" to r.state, "vod_id" to r.vodId)
}

private fun BackendStub.tmdbInfo(type: String, tmdbId: Long): TmdbTitle? = catalogue.tmdbTitle(type, tmdbId)

// ------------------------------------------------------------------ subtitles

private fun subUrl(mid: Long, lang: String, ep: Int?) = "/api/subtitles/file/$mid/$lang.vtt" + (ep?.let { "?episode=$it" } ?: "")

private fun BackendStub.availableSubs(mid: Long, ep: Int?): List<JsonObject> {
    val v = catalogue.vod(mid) ?: return emptyList()
    val human = v.subtitles.map { it to "human" }
    val imported = state.importedSubs[mid].orEmpty().map { it.key to it.value }
    val ai = state.subtitleJobs.values.filter { it.movieId == mid && it.ready && it.episode == ep }.map { it.language to "ai" }
    return (human + imported + ai).distinctBy { it.first }.map { (lang, kind) ->
        obj("language" to lang, "language_name" to (LANG_NAMES[lang] ?: lang), "source_language" to if (kind == "ai") "it" else lang,
            "source_kind" to kind, "stt_model" to if (kind == "ai") "whisper-stub" else null, "episode_index" to ep,
            "url" to subUrl(mid, lang, ep), "generated_at" to "2025-03-01T12:00:00Z", "size_bytes" to 180)
    }
}

private fun BackendStub.jobJson(j: SubtitleJob) = obj(
    "subtitle_id" to j.id, "movie_id" to j.movieId, "language" to j.language,
    "status" to when { j.ready -> "ready"; j.polls == 0 -> "queued"; else -> "running" },
    "progress_pct" to if (j.ready) 100 else (j.polls * 100 / (subtitlePolls + 1)), "url" to if (j.ready) subUrl(j.movieId, j.language, j.episode) else null,
)

private fun vtt(title: String, lang: String, offsetMs: Long, srt: Boolean): String {
    val cues = listOf(200L to 1200L to "[$title]", 1300L to 2300L to "Sottotitolo di prova (${LANG_NAMES[lang] ?: lang})", 2400L to 2900L to "Fine")
    fun ts(ms: Long): String {
        val t = ms.coerceAtLeast(0)
        return "%02d:%02d:%02d%s%03d".format(t / 3_600_000, t / 60_000 % 60, t / 1000 % 60, if (srt) "," else ".", t % 1000)
    }
    return buildString {
        if (!srt) append("WEBVTT\n\n")
        cues.forEachIndexed { i, (range, text) ->
            append("${i + 1}\n${ts(range.first + offsetMs)} --> ${ts(range.second + offsetMs)}\n$text\n\n")
        }
    }
}

// ------------------------------------------------------------------ routes

internal fun BackendStub.registerVodRoutes() {
    route("GET", "api/vod/home") { c ->
        val pool = listing(c)
        obj("featured" to pool.filter { it.featured }.ifEmpty { pool.take(3) }.map { card(it) },
            "trending" to pool.sortedByDescending { it.views }.take(10).mapIndexed { i, v -> card(v, i + 1) },
            "recent" to pool.sortedFor(null).take(12).map { card(it) },
            "rows_by_category" to categoryRows(c, pool), "sections" to sectionsJson(c, pool))
    }
    route("GET", "api/vod/backdrops") { c ->
        val pool = listing(c) { v -> v.matchesType(c.q("type"), isAnime(v)) && (c.q("platform")?.let { it == v.platform } ?: true) }
            .let { if (c.q("recent") == "1") it.sortedFor(null) else it.sortedByDescending { v -> v.popularity } }
        dataOf(pool.take((c.qInt("count") ?: 8).coerceIn(1, 50)).map { obj("id" to it.id.toString(), "title" to it.title, "backdrop_url" to abs(it.backdrop)) })
    }
    route("GET", "api/vod/section/{slug}") { c ->
        val slug = c.p("slug").lowercase()
        val (title, pool) = when (slug) {
            "kids", "bambini" -> "Bambini" to listing(c) { it.kids }
            "movies", "movie", "film" -> "Film" to listing(c) { !it.isTv }
            "tv", "shows", "serie" -> "Serie TV" to listing(c) { it.isTv }
            "anime" -> "Anime" to listing(c) { isAnime(it) }
            else -> catalogue.categories.firstOrNull { it.slug == slug }?.let { cat -> cat.name to listing(c) { it.categoryId == cat.id } }
                ?: catalogue.platform(slug)?.let { p -> p.name to listing(c) { it.platform == p.slug } }
                ?: notFound("Sezione")
        }
        obj("title" to title, "recent" to pool.sortedFor(null).take(12).map { card(it) }, "category_rows" to categoryRows(c, pool),
            "sections" to sectionsJson(c, pool) { it.str("source_kind") in setOf("continue", "top10") })
    }
    route("GET", "api/vod/list/{type}") { c ->
        val page = (c.qInt("page") ?: 1).coerceAtLeast(1)
        val per = (c.qInt("per_page") ?: 60).coerceIn(1, 200)
        val all = listing(c) { it.matchesType(c.p("type"), isAnime(it)) }.sortedFor(null)
        obj("data" to all.page(page, per).map { card(it) }, "pagination" to pagination(page, per, all.size))
    }
    route("GET", "api/vod/search") { c ->
        val q = c.q("q").orEmpty().trim()
        val hits = if (q.isEmpty()) emptyList() else listing(c) { it.matchesText(q) }.sortedByDescending { it.views }
        obj("data" to hits.map { card(it) }, "count" to hits.size)
    }
    route("GET", "api/vod/categories") { c ->
        val type = c.q("type")
        val data = catalogue.categories.mapNotNull { cat ->
            val items = listing(c) { it.categoryId == cat.id && it.matchesType(type, isAnime(it)) }
            if (items.isEmpty()) return@mapNotNull null
            obj("id" to cat.id, "videobox_id" to cat.id + 300, "name" to cat.name, "slug" to cat.slug, "items_count" to items.size,
                "movies_count" to items.count { !it.isTv }, "series_count" to items.count { it.isTv },
                "sample_backdrop_url" to abs(items.first().backdrop), "sample_poster_url" to abs(items.first().poster))
        }
        obj("data" to data, "sections" to emptyList<Any>(), "layout" to obj("columns" to 5, "backdrop_weight" to 0.34, "preset" to "default"))
    }
    route("GET", "api/vod/categories/{id}") { c ->
        val id = c.pLong("id")
        val cat = if (id == 0L) null else catalogue.category(id) ?: notFound("Categoria")
        val only = c.q("categories")?.split(',')?.mapNotNull { it.trim().toLongOrNull() }?.takeIf { it.isNotEmpty() }
        val page = (c.qInt("page") ?: 1).coerceAtLeast(1)
        val per = (c.qInt("per_page") ?: 100).coerceIn(1, 200)
        val all = listing(c) { v ->
            (cat == null || v.categoryId == cat.id) && (only == null || v.categoryId in only) && v.matchesType(c.q("type"), isAnime(v)) && c.filters(v)
        }.sortedFor(c.q("sort"))
        obj("category" to obj("id" to id, "name" to (cat?.name ?: "Tutti"), "slug" to (cat?.slug ?: "tutti")),
            "items" to all.page(page, per).map { card(it) }, "pagination" to pagination(page, per, all.size))
    }
    route("GET", "api/vod/platforms") { c ->
        dataOf(catalogue.platforms.map { p ->
            val items = listing(c) { it.platform == p.slug }
            obj("slug" to p.slug, "name" to p.name, "color" to p.color, "logo" to abs("/tmdb/logos/${p.slug}.png"), "logo_svg" to abs("/tmdb/logos/${p.slug}.svg"),
                "domain" to p.domain, "count" to items.size, "count_movie" to items.count { !it.isTv }, "count_tv" to items.count { it.isTv })
        })
    }
    route("GET", "api/vod/platform/{slug}") { c ->
        val p = catalogue.platform(c.p("slug")) ?: notFound("Piattaforma")
        val base = listing(c) { it.platform == p.slug && it.matchesType(c.q("type"), isAnime(it)) && c.filters(it) }
        val genres = base.flatMap { it.genres }.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.map { obj("name" to it.key, "count" to it.value) }
        val items = base.filter { v -> c.q("genre")?.takeIf { it.isNotBlank() }?.let { g -> v.genres.any { it.equals(g, true) } } ?: true }.sortedFor(c.q("sort"))
        obj("slug" to p.slug, "name" to p.name, "color" to p.color, "logo" to abs("/tmdb/logos/${p.slug}.png"), "logo_svg" to abs("/tmdb/logos/${p.slug}.svg"),
            "domain" to p.domain, "total" to items.size, "page" to 1, "genres" to genres, "items" to items.take((c.qInt("per_page") ?: 100).coerceIn(1, 200)).map { card(it) })
    }
    route("GET", "api/vod/trending") { c -> dataOf(listing(c).sortedByDescending { it.popularity }.take(20).map { card(it) }) }

    // ---- details
    route("GET", "api/vod/movie/{id}") { c -> detailJson(c, requireVod(c, c.pLong("id"))) }
    route("GET", "api/vod/series/{tmdbId}") { c ->
        val id = c.pLong("tmdbId")
        dataOf(catalogue.vods.filter { it.isTv && it.tmdbId == id && visible(c, it) }.sortedWith(compareBy({ it.season }, { it.audioLang != "ITA" })).map {
            obj("id" to it.id, "season_number" to it.season, "episodes_count" to it.episodes.size, "audio_lang" to it.audioLang,
                "audio_lang_label" to if (it.audioLang == "SUB_ITA") "Sub ITA" else "ITA")
        })
    }
    route("GET", "api/vod/tmdb/{type}/{tmdbId}") { c ->
        val type = if (c.p("type") == "tv") "tv" else "movie"
        val id = c.pLong("tmdbId")
        val info = tmdbInfo(type, id)
        val vods = catalogue.vods.filter { it.tmdbId == id && it.tmdbType == type }
        val v = vods.minByOrNull { it.season }
        if (info == null && v == null) notFound("Titolo TMDB")
        val slug = info?.slug ?: v!!.slug
        val seasons = info?.seasons?.takeIf { it.isNotEmpty() } ?: vods.map { it.season to it.episodes.size }.distinctBy { it.first }
        obj("data" to obj("id" to "tmdb_${type}_$id", "tmdb_id" to id, "tmdb_type" to type, "title" to (info?.title ?: v!!.title),
            "original_title" to (v?.originalTitle ?: info!!.title), "overview" to (info?.overview?.ifEmpty { null } ?: v?.overview ?: ""),
            "year" to (info?.year ?: v?.year?.toString()), "rating" to (info?.rating ?: v?.rating), "runtime" to (info?.runtime ?: v?.runtime?.takeIf { type == "movie" }),
            "seasons" to if (type == "tv") seasons.size else null, "genres" to (info?.genres?.ifEmpty { null } ?: v?.genres ?: emptyList<String>()),
            "poster_url" to abs("/tmdb/t/p/w500/$slug-poster.jpg"), "backdrop_url" to abs("/tmdb/t/p/w1280/$slug-backdrop.jpg"),
            "cast" to (info?.cast?.ifEmpty { null } ?: v?.cast ?: emptyList()).map { (n, ch) -> obj("name" to n, "character" to ch, "profile_url" to abs(catalogue.people[n])) },
            "season_list" to seasons.map { (n, e) -> obj("number" to n, "name" to "Stagione $n", "episodes" to e) },
            "request" to requestStatus(c, type, id, null, poll = false)))
    }
    route("GET", "api/vod/person") { c ->
        val name = c.q("name").orEmpty().trim()
        val movies = listing(c) { v -> v.cast.any { it.first.equals(name, true) } }
        val req = catalogue.tmdb.filter { t -> t.requestable && t.cast.any { it.first.equals(name, true) } && availableVod(c, t.type, t.tmdbId, null) == null }
        obj("actor" to (catalogue.people.keys.firstOrNull { it.equals(name, true) } ?: name), "photo" to abs(catalogue.people.entries.firstOrNull { it.key.equals(name, true) }?.value),
            "movies" to movies.map { card(it) }, "requestable" to req.map { requestableJson(it) })
    }
    route("GET", "api/vod/theme-song") { c ->
        val id = c.q("tmdb")?.toLongOrNull() ?: 0
        val type = c.q("type") ?: "tv"
        val v = catalogue.vods.firstOrNull { it.tmdbId == id && it.tmdbType == type && it.theme }
        obj("theme_url" to v?.let { "$origin/media/theme/${it.tmdbId}.m4a" })
    }
    route("GET", "api/vod/trailer-streams/{youtubeId}") { c ->
        obj("video_url" to "$origin/media/trailer/${c.p("youtubeId")}.mp4", "video_resolution" to "160x90", "audio_bitrate" to 16.0f, "merged" to true)
    }
    route("GET", "api/vod/{id}/continue-paths") { c ->
        val v = requireVod(c, c.pLong("id"))
        val others = listing(c) { it.id != v.id && it.tmdbId != v.tmdbId }
        fun sim(o: Vod) = (v.moods.intersect(o.moods.toSet()).size.toDouble() / (v.moods.union(o.moods).size.coerceAtLeast(1)))
        fun item(o: Vod, s: Double) = obj("id" to o.id, "title" to o.title, "poster_url" to abs(o.poster), "backdrop_url" to abs(o.backdrop), "sim" to s)
        obj("same_mood" to others.map { it to sim(it) }.filter { it.second > 0 }.sortedByDescending { it.second }.take(6).map { item(it.first, it.second) },
            "same_author" to others.filter { it.director != null && it.director == v.director }.map { item(it, 0.5 + sim(it) / 2) },
            "opposite_mood" to others.filter { sim(it) == 0.0 }.sortedByDescending { it.rating }.take(6).map { item(it, 0.05) })
    }
    route("GET", "api/vod/{id}/segments") { c ->
        val v = requireVod(c, c.pLong("id"))
        val dur = c.q("dur")?.toLongOrNull() ?: 0L
        val ep = c.qInt("ep") ?: 0
        obj("intro" to v.intro?.let { (a, b) -> obj("start_ms" to a * 1000L, "end_ms" to b * 1000L, "src" to "chapters") },
            "recap" to if (v.isTv && ep > 0 && v.intro != null && v.intro.first > 0) obj("start_ms" to 0L, "end_ms" to v.intro.first * 1000L, "src" to "fingerprint") else null,
            "credits" to if (dur > 0) obj("start_ms" to dur - maxOf(dur / 20, 500L), "end_ms" to dur, "src" to "heuristic") else null,
            "post_credits" to false)
    }
    route("GET", "api/vod/{id}/story") { c ->
        val v = requireVod(c, c.pLong("id"))
        if (!v.isTv) return@route obj("status" to "none")
        val group = catalogue.vods.filter { it.isTv && it.tmdbId == v.tmdbId && visible(c, it) }
        fun levels(s: Vod) = s.episodes.indices.map { (s.season + it) % 4 }
        obj("status" to "ready", "levels" to levels(v), "episodes_count" to v.episodes.size, "series_story_total" to group.sumOf { levels(it).sum() },
            "seasons" to group.map { obj("vod_id" to it.id, "story" to levels(it).count { l -> l >= 2 }, "total" to it.episodes.size) })
    }
    for (action in listOf("hide", "unhide")) {
        route("POST", "api/admin/vod/{id}/$action", Auth.ADMIN) { c ->
            val v = catalogue.vod(c.pLong("id")) ?: notFound("Titolo")
            val ids = catalogue.vods.filter { if (v.isTv) it.isTv && it.tmdbId == v.tmdbId else it.id == v.id }.map { it.id }
            if (action == "hide") state.hidden += ids else state.hidden -= ids.toSet()
            obj("ok" to true, if (action == "hide") "hidden_ids" to ids else "restored_ids" to ids, "tmdb_id" to v.tmdbId, "count" to ids.size)
        }
    }

    // ---- AI
    route("POST", "api/ai/mood") { c ->
        val mood = (c.body.str("mood") ?: c.body.str("query")).orEmpty().trim()
        if (mood.isEmpty()) return@route obj("mood" to mood, "data" to emptyList<Any>(), "error" to "Descrivi il tuo umore")
        val ws = words(mood)
        val scored = listing(c).map { v -> v to ws.count { w -> (v.moods + v.genres).any { it.lowercase().startsWith(w.take(5)) } } }
        val hits = scored.filter { it.second > 0 }.sortedByDescending { it.second * 10 + it.first.rating }.map { it.first }
            .ifEmpty { listing(c).sortedByDescending { it.rating }.take(4) }
        obj("mood" to mood, "data" to hits.take(8).map { obj("id" to it.id, "title" to it.title, "poster_url" to abs(it.poster), "backdrop_url" to abs(it.backdrop)) })
    }
    route("POST", "api/ai/mood-explain") { c ->
        val v = requireVod(c, c.body.long("vod_item_id") ?: c.body.long("vod_id") ?: 0)
        val mood = c.body.str("mood").orEmpty()
        obj("vod_item_id" to v.id, "reason" to "Per un umore \"$mood\": ${v.title} è ${v.moods.take(2).joinToString(" e ")}. ${v.overview.substringBefore('.')}.")
    }
    route("POST", "api/ai/search-natural") { c ->
        val q = c.body.str("query").orEmpty()
        val ws = words(q)
        val hits = listing(c).map { v -> v to ws.count { w -> words("${v.title} ${v.overview} ${v.genres} ${v.moods}").any { it.startsWith(w.take(5)) } } }
            .filter { it.second > 0 }.sortedByDescending { it.second }
        obj("query" to q, "data" to hits.take(10).map { (v, n) ->
            obj("id" to v.id, "title" to v.title, "tmdb_type" to v.tmdbType, "year" to v.year?.toString(), "poster_url" to abs(v.poster),
                "backdrop_url" to abs(v.backdrop), "reason" to "$n parole della ricerca trovate nella scheda")
        })
    }
    route("GET", "api/ai/collections") { c ->
        dataOf(catalogue.collections.map { col ->
            obj("slug" to col.str("slug"), "name" to col.str("name"), "description" to col.str("description"), "generated_at" to state.iso(startedAt),
                "items" to col.arr("items").mapNotNull { it.prim()?.content?.toLongOrNull()?.let { id -> visibleVod(c, id) } }
                    .map { obj("id" to it.id, "title" to it.title, "poster_url" to abs(it.poster), "backdrop_url" to abs(it.backdrop)) })
        })
    }

    // ---- title requests
    route("GET", "api/vod/requestable") { c ->
        val q = c.q("q").orEmpty().trim().lowercase()
        dataOf(catalogue.tmdb.filter { t -> t.requestable && q.isNotEmpty() && words(t.title).any { w -> words(q).any { w.startsWith(it) } } && availableVod(c, t.type, t.tmdbId, null) == null }
            .map { requestableJson(it) })
    }
    route("POST", "api/vod/request") { c ->
        val type = if (c.body.str("type") == "tv") "tv" else "movie"
        val id = c.body.long("tmdb_id") ?: fail(422, "invalid", "tmdb_id mancante")
        val season = c.body.int("season")
        availableVod(c, type, id, season)?.let { return@route obj("data" to obj("status" to "available", "vod_id" to it.id)) }
        val acc = c.account
        val key = "$type:$id:${season ?: 0}"
        if (key !in acc.requests) {
            if (acc.requests.values.count { now() - it.requestedAt < DAY_MS } >= 10) fail(429, "limit", "Hai raggiunto il limite di richieste per oggi.")
            val title = c.body.str("title")?.ifBlank { null } ?: tmdbInfo(type, id)?.title ?: catalogue.vods.firstOrNull { it.tmdbId == id }?.title ?: "Titolo $id"
            acc.requests[key] = TitleRequest(type, id, season, title, now())
        }
        obj("data" to requestStatus(c, type, id, season, poll = false))
    }
    route("GET", "api/vod/my-requests") { c ->
        dataOf(c.account.requests.values.reversed().map { r ->
            advance(c, r)
            val info = tmdbInfo(r.type, r.tmdbId)
            val slug = info?.slug ?: catalogue.vods.firstOrNull { it.tmdbId == r.tmdbId }?.slug ?: "tmdb-${r.tmdbId}"
            obj("tmdb_type" to r.type, "tmdb_id" to r.tmdbId, "season" to (r.season ?: 0), "title" to r.title, "year" to info?.year?.toIntOrNull(),
                "poster_url" to abs("/tmdb/t/p/w500/$slug-poster.jpg"), "state" to when (r.state) { "available" -> "arrived"; "not_in_sc" -> "unavailable"; else -> "pending" },
                "vod_id" to r.vodId, "note" to if (r.state == "not_in_sc") "Non ancora disponibile nelle nostre fonti" else null, "requested_at" to state.iso(r.requestedAt))
        })
    }
    route("GET", "api/vod/request/{type}/{tmdbId}") { c ->
        obj("data" to requestStatus(c, if (c.p("type") == "tv") "tv" else "movie", c.pLong("tmdbId"), c.qInt("season"), poll = true))
    }
    route("GET", "api/vod/request/tv/{tmdbId}/seasons") { c ->
        val id = c.pLong("tmdbId")
        val seasons = tmdbInfo("tv", id)?.seasons?.takeIf { it.isNotEmpty() }
            ?: catalogue.vods.filter { it.isTv && it.tmdbId == id }.map { it.season to it.episodes.size }.distinctBy { it.first }
        dataOf(seasons.map { (n, eps) ->
            val v = availableVod(c, "tv", id, n)
            obj("number" to n, "episodes" to eps, "in_catalog" to (v != null), "vod_id" to v?.id,
                "status" to (requestStatus(c, "tv", id, n, poll = false).str("status") ?: "none"))
        })
    }

    // ---- repairs
    route("POST", "api/vod/{id}/repair") { c ->
        val v = requireVod(c, c.pLong("id"))
        if (state.repairs.values.count { it.vodId == v.id } >= 20) fail(429, "limit", "Troppe riparazioni per oggi")
        val r = RepairJob(state.newId(), v.id, c.body.str("mode"), c.body.str("error_code"))
        state.repairs[r.id] = r
        repairJson(r)
    }
    route("GET", "api/vod/repair/{rid}") { c ->
        val r = state.repairs[c.pLong("rid")] ?: notFound("Riparazione")
        r.polls++
        repairJson(r)
    }

    // ---- subtitles
    route("GET", "api/subtitles/list/{movieId}") { c ->
        val mid = requireVod(c, c.pLong("movieId")).id
        val ep = c.qInt("episode")
        val avail = availableSubs(mid, ep)
        val queued = state.subtitleJobs.values.filter { it.movieId == mid && it.episode == ep && !it.ready }
        val taken = avail.mapNotNull { it.str("language") }.toSet() + queued.map { it.language }
        obj("movie_id" to mid, "available" to avail,
            "queued" to queued.map { j -> obj("language" to j.language, "language_name" to LANG_NAMES[j.language], "status" to if (j.polls == 0) "queued" else "running",
                "progress_pct" to j.polls * 100 / (subtitlePolls + 1), "started_at" to state.iso(j.startedAt), "episode_index" to j.episode) },
            "available_to_request" to LANG_NAMES.filterKeys { it !in taken }.map { obj("language" to it.key, "language_name" to it.value) })
    }
    route("POST", "api/subtitles/request") { c ->
        val mid = requireVod(c, c.body.long("movie_id") ?: c.body.long("movieId") ?: 0).id
        val lang = c.body.str("language") ?: c.body.str("lang") ?: fail(422, "invalid", "Lingua mancante")
        val ep = c.body.int("episode_index")
        if (lang !in LANG_NAMES) fail(422, "unsupported_language", "Lingua non supportata: $lang")
        availableSubs(mid, ep).firstOrNull { it.str("language") == lang }?.let {
            return@route obj("status" to "ready", "language" to lang, "url" to it.str("url"), "completed_at" to state.iso(now()))
        }
        val job = state.subtitleJobs.values.firstOrNull { it.movieId == mid && it.language == lang && it.episode == ep }
            ?: SubtitleJob(state.newId(), mid, lang, ep, now()).also { state.subtitleJobs[it.id] = it }
        val j = jobJson(job)
        obj("status" to j.str("status"), "language" to lang, "subtitle_id" to job.id, "progress_pct" to j.int("progress_pct"), "eta_seconds" to (subtitlePolls - job.polls) * 5)
    }
    route("GET", "api/subtitles/status/{subtitleId}") { c ->
        val job = state.subtitleJobs[c.pLong("subtitleId")] ?: notFound("Sottotitolo")
        if (!job.ready && ++job.polls >= subtitlePolls) job.ready = true
        jobJson(job)
    }
    route("POST", "api/subtitles/auto-sync") { c ->
        val mid = c.body.long("movieId") ?: c.body.long("movie_id") ?: 0
        val lang = c.body.str("lang") ?: c.body.str("language") ?: "it"
        requireVod(c, mid)
        val offset = if (lang == "it") 0 else (((mid + lang.hashCode()) % 5 + 5) % 5 - 2) * 250
        obj("offset_ms" to offset, "cached" to !state.autoSynced.add("$mid:$lang"), "audio_first_ms" to 200 + offset, "vtt_first_ms" to 200)
    }
    route("POST", "api/subtitles/opensubtitles-import") { c ->
        val mid = c.body.long("movieId") ?: c.body.long("movie_id") ?: 0
        val lang = c.body.str("lang") ?: c.body.str("language") ?: "it"
        val v = requireVod(c, mid)
        if (lang !in LANG_NAMES) return@route obj("error" to "Nessun sottotitolo $lang trovato su OpenSubtitles")
        state.importedSubs.getOrPut(mid) { HashMap() }.putIfAbsent(lang, "opensubtitles")
        obj("subtitleId" to state.newId(), "language" to lang, "url" to subUrl(mid, lang, null), "source" to "opensubtitles",
            "candidate_title" to "${v.originalTitle}.${v.year}.WEB-DL.$lang", "download_count" to 1200 + mid.toInt())
    }
    route("GET", "api/subtitles/search-candidates") { c ->
        val mid = c.q("movieId")?.toLongOrNull() ?: 0
        val lang = c.q("lang") ?: "it"
        val v = requireVod(c, mid)
        val ep = c.qInt("episode")
        val list = (1..3).map { n ->
            obj("source" to if (n == 3) "subdl" else "opensubtitles", "file_id" to "os-$mid-$lang-$n", "release" to "${v.originalTitle}.${v.year}.1080p.WEB-DL.v$n",
                "language" to lang, "fps" to 25.0f, "hearing_impaired" to (n == 2), "download_count" to 3000 / n, "votes" to 20 / n, "ratings" to 9.0f - n,
                "uploaded_at" to "2024-0$n-10T10:00:00Z", "uploader" to "utente$n", "feature_title" to v.title, "feature_year" to v.year,
                "episode_season" to if (ep != null) v.season else null, "episode_number" to ep, "is_recommended" to (n == 1))
        }
        obj("count" to list.size, "candidates" to list)
    }
    route("POST", "api/subtitles/import-by-fileid") { c ->
        val mid = c.body.long("movieId") ?: c.body.long("movie_id") ?: 0
        val lang = c.body.str("lang") ?: c.body.str("language") ?: "it"
        requireVod(c, mid)
        val fileId = c.body.str("fileId") ?: c.body.str("file_id") ?: fail(422, "invalid", "fileId mancante")
        val source = c.body.str("source") ?: "opensubtitles"
        state.importedSubs.getOrPut(mid) { HashMap() }[lang] = source
        val sync = c.body.bool("applySync") ?: true
        obj("subtitleId" to state.newId(), "language" to lang, "url" to subUrl(mid, lang, null), "source" to source, "file_id" to fileId,
            "sync_applied" to sync, "sync_offset_ms" to if (sync) 250 else 0, "sync_tool_used" to if (sync) (c.body.str("syncTool") ?: "auto") else null)
    }
    route("GET", "api/subtitles/file/{movieId}/{file}", Auth.NONE) { c ->
        val v = catalogue.vod(c.pLong("movieId")) ?: notFound("Titolo")
        val file = c.p("file")
        val lang = file.substringBeforeLast('.')
        val srt = file.endsWith(".srt")
        if (!file.endsWith(".vtt") && !srt) notFound("Formato")
        val off = c.q("offset_ms")?.toLongOrNull() ?: 0
        val ep = c.qInt("episode")
        val title = if (ep != null && v.isTv) "${v.title} – ${v.episodes.getOrNull(ep) ?: "Episodio ${ep + 1}"}" else v.title
        Resp.text(vtt(title, lang, off, srt), if (srt) "application/x-subrip" else "text/vtt")
    }
}

private fun BackendStub.requestableJson(t: TmdbTitle) = obj(
    "tmdb_type" to t.type, "tmdb_id" to t.tmdbId, "title" to t.title, "overview" to t.overview, "year" to t.year,
    "poster_url" to abs("/tmdb/t/p/w500/${t.slug}-poster.jpg"), "backdrop_url" to abs("/tmdb/t/p/w1280/${t.slug}-backdrop.jpg"),
)

private fun BackendStub.repairJson(r: RepairJob): JsonObject {
    val steps = repairPolls
    val (status, msg) = when {
        r.polls == 0 -> "queued" to "In coda…"
        r.polls < steps -> "running" to if (r.mode == "migliora") "Cerco una fonte più veloce…" else "Rigenero il link…"
        r.errorCode.isNullOrBlank() -> "healthy" to "Il link funziona già: nessuna riparazione necessaria."
        else -> {
            for (links in listOf(state.deadLinks, state.slowLinks)) {
                links.removeAll { it.startsWith("media/") && it.split('/').getOrNull(2)?.substringBefore('.') == r.vodId.toString() }
            }
            "done" to "Link riparato."
        }
    }
    return obj("id" to r.id, "status" to status, "progress" to if (r.polls >= steps) 100 else 5 + r.polls * 90 / steps, "message" to msg, "vod_id" to r.vodId)
}

private fun BackendStub.detailJson(c: Call, v: Vod): JsonObject {
    val cat = catalogue.category(v.categoryId)
    val streams = if (v.isTv) v.episodes.indices.map { i ->
        obj("id" to v.id * 100 + i + 1, "server_id" to 1, "server_name" to "Eltarex CDN", "url" to "$origin/media/vod/${v.id}/ep${i + 1}.mp4")
    } else listOf(
        obj("id" to v.id * 100 + 1, "server_id" to 1, "server_name" to "Eltarex CDN",
            "url" to if (v.hls) "$origin/media/hls/${v.id}/index.m3u8" else "$origin/media/vod/${v.id}.mp4"),
        obj("id" to v.id * 100 + 2, "server_id" to 9, "server_name" to "Caricamento utente", "url" to "$origin/upload/${v.id}.mkv", "is_upload" to true),
    )
    val seasons = tmdbInfo(v.tmdbType, v.tmdbId)?.seasons.orEmpty()
    return obj(
        "id" to v.id, "videobox_id" to v.id + 5000, "title" to v.title, "original_title" to v.originalTitle, "description" to v.overview,
        "category" to cat?.let { obj("id" to it.id, "name" to it.name, "slug" to it.slug) }, "category_name" to cat?.name,
        "prefix" to if (v.isTv) "S${v.season}" else "HD", "tags" to v.moods, "genres" to v.genres, "year" to v.year?.toString(), "runtime" to v.runtime,
        "tmdb_rating" to "%.1f".format(java.util.Locale.US, v.rating), "poster_url" to abs(v.poster), "backdrop_url" to abs(v.backdrop),
        "thumbnail_url" to abs("/tmdb/t/p/w300/${v.slug}-backdrop.jpg"), "image_url" to abs(v.poster), "featured_url" to abs(v.backdrop),
        "views" to v.views, "rating" to "%.1f".format(java.util.Locale.US, v.rating), "comments_count" to v.id.toInt() % 7, "reviews_count" to 1,
        "author" to obj("ips_id" to 10_003, "name" to "Redazione Eltarex"), "posted_at" to v.postedAt, "streams" to streams,
        "cast" to v.cast.map { (n, ch) -> obj("name" to n, "character" to ch, "profile_url" to abs(catalogue.people[n])) },
        "director" to v.director, "original_language" to if (v.audioLang == "SUB_ITA") "en" else "it",
        "trailer_url" to v.trailer?.let { "$origin/media/trailer/$it.mp4" }, "tmdb_id" to v.tmdbId, "tmdb_type" to v.tmdbType,
        "tmdb_episodes" to v.episodes.mapIndexed { i, name ->
            obj("number" to i + 1, "name" to name, "overview" to "Episodio ${i + 1} della stagione ${v.season}: $name.",
                "still_url" to abs("/tmdb/t/p/w300/${v.slug}-s${v.season}e${i + 1}.jpg"), "runtime" to v.runtime, "air_date" to "${v.year ?: 2024}-0${(i % 9) + 1}-15",
                "vote_average" to v.rating - i * 0.1)
        },
        "tmdb_seasons" to seasons.map { (n, e) -> obj("season" to n, "episodes" to e, "name" to "Stagione $n") },
        "intro_start_sec" to v.intro?.first, "intro_end_sec" to v.intro?.second, "tmdb_logo_url" to abs(v.logo),
        "tmdb_videos" to listOfNotNull(v.trailer?.let {
            obj("name" to "Trailer ufficiale", "key" to it, "type" to "Trailer", "language" to "it", "published" to v.postedAt,
                "thumbnail" to abs("/tmdb/t/p/w300/${v.slug}-trailer.jpg"), "url" to "$origin/media/trailer/$it.mp4")
        }),
        "tmdb_reviews" to listOf(obj("author" to "Cinefilo Veneto", "avatar" to abs("/tmdb/t/p/w45/reviewer.jpg"), "rating" to v.rating,
            "content" to "${v.title}: ${v.moods.joinToString(", ")}. Consigliato.", "created" to v.postedAt)),
        "tmdb_recommendations" to listing(c) { it.id != v.id && it.tmdbId != v.tmdbId && (it.categoryId == v.categoryId || it.genres.intersect(v.genres.toSet()).isNotEmpty()) }
            .take(6).map { card(it) },
        "studio" to studioJson(v.platform), "tracks" to obj("audio" to v.audio, "subs" to v.subtitles.map { LANG_NAMES[it] ?: it }),
    )
}
