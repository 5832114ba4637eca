/*
 * Local stand-in for the Eltarex Stream app's servers (its own backend, the Xtream IPTV panel and
 * the media hosts), for tests and local runs. This file: live TV on the backend (IPTV lines and
 * credentials, categories, channels, EPG, EPG grid, stream URLs), the Xtream panel
 * (player_api.php and /live/{user}/{pass}/{id}.ts|.m3u8), and the sport hub (DAZN config,
 * events, standings, team hubs). EPG and event states are computed from the clock.
 */
package com.eltarex.stubs.backend

import kotlinx.serialization.json.JsonObject
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64

private val ROME: ZoneId = ZoneId.of("Europe/Rome")
private val XTREAM_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ROME)
private const val DAY_MS = 86_400_000L

/** One programme slot of a channel: [start, end) in ms. */
class Slot(val title: String, val description: String, val start: Long, val end: Long)

/** Programmes of [ch] overlapping [from, to): fixed-length slots aligned to the epoch, titles cycling. */
internal fun epg(ch: Channel, from: Long, to: Long): List<Slot> {
    val len = ch.slotMin * 60_000L
    return (Math.floorDiv(from, len)..Math.floorDiv(to - 1, len)).map { k ->
        val (t, d) = ch.programmes[Math.floorMod(k + ch.streamId, ch.programmes.size.toLong()).toInt()]
        Slot(t, d, k * len, (k + 1) * len)
    }
}

private fun b64(s: String) = Base64.getEncoder().encodeToString(s.toByteArray())

private fun BackendStub.lineFor(c: Call, lineId: Int? = null): Line? {
    val lines = state.linesOf(c.session!!)
    return lines.firstOrNull { it.id == lineId } ?: lines.firstOrNull { it.id == c.account.preferredLine && it.usable } ?: lines.firstOrNull { it.usable } ?: lines.firstOrNull()
}

private fun BackendStub.requireLine(c: Call): Line =
    lineFor(c)?.takeIf { it.usable } ?: fail(404, "no_iptv", "Nessuna linea IPTV attiva sul tuo profilo.")

private fun Line.expiresAt(now: Long) = (now + expiresInDays * DAY_MS) / 1000

private fun BackendStub.streamUrl(line: Line, id: Long, ext: String = "m3u8") = "$origin/live/${line.username}/${line.password}/$id.$ext"

private fun BackendStub.channelJson(ch: Channel, line: Line?) = obj(
    "stream_id" to ch.streamId, "name" to ch.name, "stream_icon" to abs(ch.logo), "category_id" to ch.categoryId,
    "category_name" to catalogue.liveCategories.firstOrNull { it.first == ch.categoryId }?.second,
    "stream_url" to line?.let { streamUrl(it, ch.streamId) }, "thumbnail" to abs("/tmdb/t/p/w300/channel-${ch.streamId}-live.jpg"),
)

private fun BackendStub.eventStatus(e: SportEvent): Pair<String, Long> {
    val elapsedMin = (now() - (startedAt + e.startOffsetMin * 60_000L)) / 60_000L
    return when { elapsedMin < 0 -> "upcoming"; elapsedMin <= 115 -> "live"; else -> "finished" } to elapsedMin
}

private fun BackendStub.eventJson(e: SportEvent): JsonObject {
    val (status, elapsed) = eventStatus(e)
    val start = Instant.ofEpochMilli(startedAt + e.startOffsetMin * 60_000L).atZone(ROME).withSecond(0).withNano(0)
    val ch = e.streamId?.let { catalogue.channel(it) }
    val scores = status != "upcoming"
    return obj(
        "id" to e.id, "source" to "stub", "competition" to catalogue.competition, "competition_logo" to abs("/tmdb/logos/competition.png"),
        "title" to "${e.home} – ${e.away}", "home_team" to obj("name" to e.home, "logo" to abs("/tmdb/crests/${teamSlug(e.home)}.png")),
        "away_team" to obj("name" to e.away, "logo" to abs("/tmdb/crests/${teamSlug(e.away)}.png")),
        "start_at" to DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(start), "start_at_local" to DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(start), "status" to status,
        "minute" to if (status == "live") minOf(90L, if (elapsed > 45) maxOf(45L, elapsed - 15) else elapsed).toInt() else null,
        "home_score" to if (scores) e.homeScore else null, "away_score" to if (scores) e.awayScore else null,
        "poster_url" to abs("/tmdb/t/p/w500/event-${e.id}-poster.jpg"), "backdrop_url" to abs("/tmdb/t/p/w1280/event-${e.id}-backdrop.jpg"),
        "venue" to e.venue, "round" to e.round, "stream_id" to e.streamId, "alt_stream_ids" to e.altStreamIds,
        "channel_name" to ch?.name, "channel_logo" to ch?.let { abs(it.logo) }, "big_match" to e.bigMatch,
    )
}

/** The usable line of [user] and [pass]; none while the stand-in is unpaid. */
private fun BackendStub.activeLine(user: String?, pass: String?): Line? =
    catalogue.lines.firstOrNull { it.username == user && it.password == pass && it.usable && state.paid }

private fun BackendStub.xtreamLine(c: Call): Line? = activeLine(c.q("username"), c.q("password"))

internal fun BackendStub.registerLiveRoutes() {
    // ---- backend: IPTV lines and credentials
    route("GET", "api/live/me", Auth.USER) { c ->
        val line = lineFor(c, c.qInt("line_id"))
            ?: return@route obj("has_iptv" to false, "error" to "no_iptv", "message" to "Nessuna linea IPTV associata al tuo account.")
        if (!line.usable) return@route obj("has_iptv" to false, "status" to line.status, "label" to line.label, "error" to "line_${line.status}",
            "message" to "La linea \"${line.label}\" è scaduta: rinnovala per vedere la TV in diretta.")
        obj("has_iptv" to true, "server_url" to origin, "base_url_resolved" to origin, "direct_mode" to true, "username" to line.username,
            "password" to line.password, "expires_at" to line.expiresAt(now()), "status" to line.status, "label" to line.label)
    }
    route("GET", "api/live/lines", Auth.USER) { c ->
        val lines = state.linesOf(c.session!!)
        obj("has_iptv" to lines.isNotEmpty(), "count" to lines.size, "preferred_line_id" to lineFor(c)?.id,
            "lines" to lines.map { l ->
                obj("line_id" to l.id, "label" to l.label, "server_url" to origin, "server_name" to catalogue.iptvServerName,
                    "expires_at" to l.expiresAt(now()), "expires_in_days" to l.expiresInDays, "status" to l.status)
            },
            "error" to if (lines.isEmpty()) "no_iptv" else null, "message" to if (lines.isEmpty()) "Nessuna linea IPTV associata al tuo account." else null)
    }
    route("GET", "api/live/categories", Auth.USER) { c ->
        requireLine(c)
        dataOf(catalogue.liveCategories.map { (id, name) -> obj("category_id" to id, "category_name" to name) })
    }
    route("GET", "api/live/channels", Auth.USER) { c ->
        val line = requireLine(c)
        dataOf(catalogue.channels.filter { ch -> c.q("category_id")?.let { it == ch.categoryId } ?: true }.map { channelJson(it, line) })
    }
    route("GET", "api/live/epg/{streamId}", Auth.USER) { c ->
        val ch = catalogue.channel(c.pLong("streamId")) ?: notFound("Canale")
        obj("epg_listings" to epg(ch, now(), now() + 6 * 3_600_000L).map {
            obj("title" to it.title, "description" to it.description, "start_timestamp" to (it.start / 1000).toString(), "stop_timestamp" to (it.end / 1000).toString())
        })
    }
    route("GET", "api/live/epg-grid", Auth.USER) { c ->
        val line = requireLine(c)
        val hours = (c.qInt("hours") ?: 8).coerceIn(1, 48)
        val offset = (c.qInt("offset") ?: 0).coerceAtLeast(0)
        val limit = (c.qInt("limit") ?: 60).coerceIn(1, 200)
        val all = catalogue.channels.filter { it.categoryId == c.q("category_id") }
        val from = now() - 3_600_000L
        val until = now() + hours * 3_600_000L
        obj("now" to now() / 1000, "until" to until / 1000, "total" to all.size, "offset" to offset, "partial" to false,
            "channels" to all.drop(offset).take(limit).map { ch ->
                obj("stream_id" to ch.streamId, "name" to ch.name, "icon" to abs(ch.logo), "stream_url" to streamUrl(line, ch.streamId),
                    "programs" to epg(ch, from, until).map { obj("title" to it.title, "start" to it.start / 1000, "end" to it.end / 1000, "description" to it.description) })
            })
    }
    route("GET", "api/live/stream-url/{streamId}", Auth.USER) { c ->
        val ch = catalogue.channel(c.pLong("streamId")) ?: notFound("Canale")
        val line = lineFor(c)?.takeIf { it.usable } ?: catalogue.lines.first { it.usable }
        val cur = epg(ch, now(), now() + 1).first()
        obj("stream_url" to streamUrl(line, ch.streamId), "name" to ch.name, "logo" to abs(ch.logo),
            "category_name" to catalogue.liveCategories.firstOrNull { it.first == ch.categoryId }?.second,
            "current" to obj("title" to cur.title, "description" to cur.description, "start" to cur.start / 1000, "end" to cur.end / 1000, "is_upcoming" to false),
            "expires_at" to line.expiresAt(now()))
    }

    // ---- sport hub
    route("GET", "api/dazn/config", Auth.USER) { _ ->
        obj("countries" to catalogue.countries.map { co ->
            obj("code" to co.str("code"), "name" to co.str("name"), "flag" to co.str("flag"), "available" to (co.bool("available") ?: true),
                "hero_images" to co.strs("hero_images").map { abs(it) },
                "channels" to co.arr("channels").mapNotNull { it.prim()?.content?.toLongOrNull()?.let(catalogue::channel) }.mapIndexed { i, ch ->
                    val ev = catalogue.events.firstOrNull { it.streamId == ch.streamId && eventStatus(it).first == "live" }
                    obj("stream_id" to ch.streamId, "name" to ch.name, "number" to i + 1, "logo" to abs(ch.logo), "tint_white" to true,
                        "now" to epg(ch, now(), now() + 1).first().title, "event_poster" to ev?.let { abs("/tmdb/t/p/w500/event-${it.id}-poster.jpg") },
                        "event_title" to ev?.let { "${it.home} – ${it.away}" })
                })
        })
    }
    route("GET", "api/dazn/events", Auth.USER) { c ->
        val country = c.q("country") ?: "it"
        val order = mapOf("live" to 0, "upcoming" to 1, "finished" to 2)
        val evs = catalogue.events.filter { it.country == country }
            .sortedWith(compareBy({ order[eventStatus(it).first] }, { if (eventStatus(it).first == "finished") -it.startOffsetMin else it.startOffsetMin }))
        obj("country" to country, "updated_at" to state.iso(now()), "events" to evs.map { eventJson(it) })
    }
    route("GET", "api/dazn/standings", Auth.USER) { c ->
        val country = c.q("country") ?: "it"
        val teamsOnAir = catalogue.events.filter { it.country == country }.flatMap { listOf(it.home, it.away) }.toSet()
        val rows = catalogue.standings[country].orEmpty().sortedByDescending { it[5].toInt() }
        obj("country" to country, "competition" to catalogue.competition, "updated_at" to state.iso(now()),
            "table" to rows.mapIndexed { i, r ->
                obj("rank" to i + 1, "team" to r[0], "logo" to abs("/tmdb/crests/${teamSlug(r[0])}.png"), "crest_url" to abs("/tmdb/crests/${teamSlug(r[0])}.png"),
                    "played" to r[1].toInt(), "win" to r[2].toInt(), "draw" to r[3].toInt(), "loss" to r[4].toInt(), "points" to r[5].toInt(), "dazn" to (r[0] in teamsOnAir))
            })
    }
    route("GET", "api/team/{id}", Auth.USER) { c ->
        val key = c.p("id")
        val t = catalogue.teams.firstOrNull { teamSlug(it.name) == key || (c.q("name") != null && teamSlug(it.name) == teamSlug(c.q("name")!!)) }
            ?: notFound("Squadra")
        obj("id" to teamSlug(t.name), "name" to t.name, "badge" to abs("/tmdb/crests/${teamSlug(t.name)}.png"), "founded" to t.founded,
            "stadium" to t.stadium, "location" to t.location, "description" to t.description,
            "trophies" to t.trophies.map { obj("count" to it[0], "title" to it[1]) },
            "roster" to t.roster.map { obj("name" to it[0], "number" to it.getOrNull(1), "position" to it.getOrNull(2), "photo" to abs("/tmdb/t/p/w185/player-${teamSlug(it[0])}.jpg")) },
            "news" to t.news.mapIndexed { i, n ->
                val at = Instant.ofEpochMilli(now() - (n.getOrNull(2)?.toLongOrNull() ?: 0) * 60_000L).atZone(ROME)
                obj("title" to n[0], "source" to n.getOrNull(1), "published_at" to DateTimeFormatter.RFC_1123_DATE_TIME.format(at),
                    "url" to "$origin/news/${teamSlug(t.name)}/$i")
            })
    }

    // ---- Xtream panel
    route("GET", "player_api.php", Auth.NONE) { c ->
        val known = catalogue.lines.firstOrNull { it.username == c.q("username") && it.password == c.q("password") }
        val line = xtreamLine(c)
        val action = c.q("action")
        if (line == null) {
            val ui = obj("auth" to 0, "status" to if (known != null) "Expired" else "Disabled", "message" to "Credenziali non valide")
            return@route if (action == null || action == "get_account_info") obj("user_info" to ui) else Resp.json(obj("user_info" to ui), 401)
        }
        // Any action not handled here gets an empty array; get_live_streams reports tv_archive 0
        // and an empty direct_source for every channel, where a real Xtream panel sets them per
        // stream.
        when (action) {
            null, "get_account_info" -> obj(
                "user_info" to obj("username" to line.username, "password" to line.password, "message" to "Benvenuto su ${catalogue.iptvServerName}",
                    "auth" to 1, "status" to "Active", "exp_date" to line.expiresAt(now()).toString(), "is_trial" to "0", "active_cons" to "0",
                    "created_at" to ((now() - 200 * DAY_MS) / 1000).toString(), "max_connections" to line.maxConnections.toString(),
                    "allowed_output_formats" to listOf("m3u8", "ts")),
                "server_info" to obj("url" to "127.0.0.1", "port" to port.toString(), "https_port" to "", "server_protocol" to "http",
                    "rtmp_port" to "", "timezone" to "Europe/Rome", "timestamp_now" to now() / 1000, "time_now" to XTREAM_TIME.format(Instant.ofEpochMilli(now()))))
            "get_live_categories" -> jv(catalogue.liveCategories.map { (id, name) -> obj("category_id" to id, "category_name" to name, "parent_id" to 0) })
            "get_live_streams" -> jv(catalogue.channels.filter { ch -> c.q("category_id")?.takeIf { it.isNotBlank() }?.let { it == ch.categoryId } ?: true }
                .mapIndexed { i, ch ->
                    obj("num" to i + 1, "name" to ch.name, "stream_type" to "live", "stream_id" to ch.streamId, "stream_icon" to abs(ch.logo),
                        "epg_channel_id" to "ch${ch.streamId}.it", "added" to "1700000000", "category_id" to ch.categoryId,
                        "category_name" to catalogue.liveCategories.firstOrNull { it.first == ch.categoryId }?.second,
                        "custom_sid" to "", "tv_archive" to 0, "direct_source" to "", "tv_archive_duration" to 0)
                })
            "get_short_epg", "get_simple_data_table" -> {
                val ch = catalogue.channel(c.q("stream_id")?.toLongOrNull() ?: 0) ?: return@route obj("epg_listings" to emptyList<Any>())
                val limit = if (action == "get_short_epg") (c.qInt("limit") ?: 4) else 48
                // Listings are synthesised by epg() from the channel's cycled programme titles
                // rather than taken from an imported guide as on a real panel.
                obj("epg_listings" to epg(ch, now(), now() + limit * ch.slotMin * 60_000L).take(limit).mapIndexed { i, s ->
                    obj("id" to "${ch.streamId}${s.start / 60_000}", "epg_id" to "ch${ch.streamId}.it", "title" to b64(s.title), "lang" to "it",
                        "start" to XTREAM_TIME.format(Instant.ofEpochMilli(s.start)), "end" to XTREAM_TIME.format(Instant.ofEpochMilli(s.end)),
                        "description" to b64(s.description), "channel_id" to "ch${ch.streamId}.it",
                        "start_timestamp" to (s.start / 1000).toString(), "stop_timestamp" to (s.end / 1000).toString(), "now_playing" to if (i == 0) 1 else 0)
                })
            }
            else -> jv(emptyList<Any>())
        }
    }
    route("GET", "live/{user}/{pass}/{file}", Auth.NONE) { c ->
        val line = activeLine(c.p("user"), c.p("pass"))
            ?: fail(403, "forbidden", "Linea non valida o scaduta")
        val file = c.p("file")
        val ch = catalogue.channel(file.substringBefore('.').toLongOrNull() ?: 0) ?: notFound("Canale")
        // Every channel gets the same bytes: .ts joins the two committed segments and .m3u8
        // returns a looping playlist over them, where a real panel relays the channel's own feed.
        when (file.substringAfterLast('.')) {
            "ts" -> ranged(c, mediaBytes("seg0.ts") + mediaBytes("seg1.ts"), "video/mp2t")
            "m3u8" -> Resp.text(livePlaylist("$origin/live/${line.username}/${line.password}/${ch.streamId}"), "application/vnd.apple.mpegurl")
            else -> notFound("Formato")
        }
    }
    route("GET", "live/{user}/{pass}/{id}/{seg}", Auth.NONE) { c ->
        activeLine(c.p("user"), c.p("pass")) ?: fail(403, "forbidden", "Linea non valida o scaduta")
        // The {id} part of the path is never checked, so any channel id, known or not, gets a
        // segment; only the parity of the segment number picks seg0 or seg1.
        val n = c.p("seg").substringBefore('.').toLongOrNull() ?: notFound("Segmento")
        ranged(c, mediaBytes(if (n % 2 == 0L) "seg0.ts" else "seg1.ts"), "video/mp2t")
    }
}

/**
 * A sliding live playlist over the two committed segments (2 s + 1 s, looping); each return to
 * seg0 is a discontinuity, so the sequence numbers stay consistent as the window moves.
 */
private fun BackendStub.livePlaylist(prefix: String): String {
    // The window comes from the clock alone rather than from a running segmenter: it advances by
    // two every 3000 ms, one 2 s plus 1 s pair. For example, at now = 9000 ms, first is 6, the
    // discontinuity sequence is 3, and the list holds segments 6 to 9.
    val first = (now() / 3000) * 2
    return buildString {
        append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:$first\n#EXT-X-DISCONTINUITY-SEQUENCE:${first / 2}\n")
        for (n in first until first + 4) {
            if (n % 2 == 0L && n != first) append("#EXT-X-DISCONTINUITY\n")
            append("#EXTINF:${if (n % 2 == 0L) "2.000" else "1.000"},\n$prefix/$n.ts\n")
        }
    }
}
