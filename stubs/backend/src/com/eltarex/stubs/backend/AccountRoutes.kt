/*
 * Local stand-in for the Eltarex Stream app's servers (its own backend, the Xtream IPTV panel and
 * the media hosts), for tests and local runs. This file: login (password, PIN, device code,
 * access codes), the account, devices, profiles, and the per-profile lists (favourites,
 * reactions, watched, progress, view history), notifications and the system/config endpoints,
 * with DNS-over-HTTPS (RFC 8484) for the app's own host names.
 */
package com.eltarex.stubs.backend

import kotlinx.serialization.json.JsonObject

private const val DAY_MS = 86_400_000L
private const val MAX_PROFILES = 6

internal fun BackendStub.userJson(a: Account): JsonObject = obj(
    "id" to a.id, "ips_id" to 10_000 + a.id, "name" to a.name, "email" to a.email, "group" to a.group,
    "photo_url" to abs("/tmdb/t/p/w185/user-${a.username}.jpg"), "ips_group_name" to a.group, "ips_group_id" to if (a.admin) 4 else 3,
    "ips_photo_url" to abs("/tmdb/t/p/w185/user-${a.username}.jpg"), "ips_photo_is_default" to false,
    "ips_profile_url" to "$origin/forum/profile/${a.id}-${a.username}", "cover_photo_url" to abs("/tmdb/t/p/w1280/cover-${a.username}.jpg"),
    "formatted_name" to a.name, "title" to if (a.admin) "Staff" else "Membro", "is_admin" to a.admin,
    "rank_name" to if (a.admin) "Leggenda" else "Spettatore", "rank_points" to 120 * a.id, "posts" to 42, "reputation" to 17,
    "joined" to "2021-05-04T10:00:00Z", "last_activity" to state.iso(now()), "fetched_from_ips" to true, "fetched_at" to state.iso(now()),
)

internal fun profileJson(p: Profile) = obj(
    "id" to p.id, "name" to p.name, "avatar_character_id" to p.avatar, "is_kids" to p.kids,
    "has_pin" to !p.pin.isNullOrEmpty(), "preferred_genres" to p.genres,
)

private fun BackendStub.deviceJson(d: Device) = obj(
    "device_id" to d.id, "name" to d.name, "platform" to d.platform, "app_version" to d.appVersion,
    "manufacturer" to d.manufacturer, "model" to d.model, "android_release" to d.androidRelease,
    "registered_at" to state.iso(d.registeredAt), "last_seen_at" to state.iso(d.lastSeenAt),
)

private fun BackendStub.loginResponse(acc: Account): JsonObject {
    if (!state.paid || !acc.subscription) fail(403, "subscription_required", "Il tuo account non ha un abbonamento attivo.")
    val s = state.login(acc)
    return obj("token" to s.token, "expires_at" to state.iso(now() + 30 * DAY_MS), "user" to userJson(acc))
}

/** Account behind a live-only access code (one per code, created on first use). */
private fun BackendStub.codeAccount(code: JsonObject): Account {
    val username = "code-${code.str("code")}"
    state.account(username)?.let { return it }
    val line = code.int("line")
    return Account(
        9_000 + state.accounts.size, username, "$username@eltarex.test", "", null, code.str("name") ?: "Accesso live",
        "Accesso con codice", true, false, 2, listOfNotNull(line), line,
    ).also { state.accounts += it }
}

private fun BackendStub.accessCode(raw: String?): JsonObject {
    val code = raw.orEmpty().filter(Char::isDigit)
    if (code.length != 16) fail(404, "invalid_code", "Il codice deve avere 16 cifre.")
    val c = catalogue.accessCodes.firstOrNull { it.str("code") == code } ?: fail(404, "invalid_code", "Codice non valido o inesistente.")
    if (!state.paid || (c.int("expires_in_days") ?: 1) < 0) fail(403, "access_expired", "Codice scaduto: accesso non attivo. Contatta lo staff.")
    return c
}

private fun Int.daysFromNowSeconds(now: Long) = (now + this * DAY_MS) / 1000

internal fun BackendStub.registerAccountRoutes() {
    // ---- auth
    route("POST", "api/auth/login", Auth.NONE) { c ->
        val id = c.body.str("username") ?: c.body.str("email") ?: ""
        val acc = state.account(id)?.takeIf { it.password == c.body.str("password") }
            ?: fail(401, "invalid_credentials", "Username o password non validi")
        loginResponse(acc)
    }
    route("POST", "api/auth/pin", Auth.NONE) { c ->
        val pin = c.body.str("pin").orEmpty()
        val acc = state.accounts.firstOrNull { pin.length == 6 && it.loginPin == pin } ?: fail(401, "invalid_pin", "Codice non valido o scaduto")
        loginResponse(acc)
    }
    route("POST", "api/auth/logout", Auth.USER) { c -> state.sessions.remove(c.session!!.token); obj("ok" to true) }
    route("POST", "api/auth/device", Auth.NONE) { _ ->
        val alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        var code: String
        do {
            code = (1..8).map { alphabet[(Math.random() * alphabet.length).toInt()] }.joinToString("").let { "${it.take(4)}-${it.drop(4)}" }
        } while (code in state.deviceCodes)
        state.deviceCodes[code] = DeviceCode(code, now() + deviceCodeTtlSeconds * 1000L)
        obj("code" to code, "expires_in" to deviceCodeTtlSeconds, "auth_url" to "$origin/activate?code=$code")
    }
    route("GET", "api/auth/device/poll/{code}", Auth.NONE) { c ->
        val dc = state.deviceCodes[c.p("code").uppercase()] ?: fail(404, "invalid_code", "Codice sconosciuto")
        val acc = dc.approvedBy
        when {
            acc == null && dc.expiresAt < now() -> obj("status" to "expired", "error" to "expired", "message" to "Codice scaduto, generane uno nuovo")
            acc == null -> obj("status" to "pending")
            !state.paid || !acc.subscription -> fail(403, "subscription_required", "Il tuo account non ha un abbonamento attivo.")
            else -> {
                val token = dc.token ?: state.login(acc).token.also { dc.token = it }
                obj("status" to "approved", "token" to token, "user" to obj("name" to acc.name, "group" to acc.group))
            }
        }
    }
    route("POST", "api/auth/access-code", Auth.NONE) { c ->
        val code = accessCode(c.body.str("code"))
        val n = now()
        val expires = (code.int("expires_in_days") ?: 30).daysFromNowSeconds(n)
        if (code.str("scope") == "live") {
            val acc = codeAccount(code)
            val line = catalogue.line(code.int("line"))
            val s = state.login(acc, "live", line?.id, code.str("code"))
            obj("token" to s.token, "scope" to "live", "mode" to "iptv", "first_access" to false, "suggested_name" to acc.name,
                "user" to obj("id" to acc.id, "name" to acc.name, "scope" to "live",
                    "iptv_line_expires_at" to (line?.expiresInDays ?: 0).daysFromNowSeconds(n), "access_expires_at" to expires))
        } else {
            val acc = state.account(code.int("account") ?: 0) ?: notFound("Account")
            val first = state.usedAccessCodes.add(code.str("code")!!)
            val s = state.login(acc, "full", null, code.str("code"))
            obj("token" to s.token, "scope" to "vod", "mode" to "access", "first_access" to first,
                "suggested_name" to (c.body.str("profile_name") ?: acc.name),
                "user" to obj("id" to acc.id, "name" to acc.name, "scope" to "vod", "access_expires_at" to expires))
        }
    }
    route("POST", "api/auth/iptv-code", Auth.NONE) { c ->
        val code = accessCode(c.body.str("code"))
        if (code.str("scope") != "live") fail(403, "wrong_scope", "Questo codice non è un codice IPTV.")
        val acc = codeAccount(code)
        val line = catalogue.line(code.int("line")) ?: notFound("Linea")
        val s = state.login(acc, "live", line.id, code.str("code"))
        obj("token" to s.token, "expires_at" to state.iso(now() + 30 * DAY_MS), "mode" to "iptv", "line_id" to line.id,
            "iptv_line_expires_at" to line.expiresInDays.daysFromNowSeconds(now()),
            "user" to obj("id" to acc.id, "name" to acc.name, "label" to line.label))
    }

    // ---- account and devices
    route("GET", "api/me", Auth.USER) { c -> userJson(c.account) }
    route("GET", "api/me/devices", Auth.USER) { c -> dataOf(c.account.devices.values.map { deviceJson(it) }) }
    route("POST", "api/me/devices", Auth.USER) { c ->
        val acc = c.account
        val b = c.body
        val id = b.str("device_id") ?: fail(422, "invalid", "device_id mancante")
        val existing = acc.devices[id]
        if (existing == null && acc.devices.size >= acc.maxDevices) {
            fail(401, "device_limit", "Hai raggiunto il limite di ${acc.maxDevices} dispositivi per questo account.", "max_devices" to acc.maxDevices)
        }
        val d = existing ?: Device(id, null, null, null, null, null, null, now(), now()).also { acc.devices[id] = it }
        d.name = b.str("name") ?: b.str("device_name") ?: d.name
        d.platform = b.str("platform") ?: d.platform ?: "android-tv"
        d.appVersion = b.str("app_version") ?: d.appVersion
        d.manufacturer = b.str("manufacturer") ?: d.manufacturer
        d.model = b.str("model") ?: d.model
        d.androidRelease = b.str("android_release") ?: d.androidRelease
        d.lastSeenAt = now()
        obj("data" to deviceJson(d))
    }
    route("DELETE", "api/me/devices/{deviceId}", Auth.USER) { c ->
        c.account.devices.remove(c.p("deviceId")) ?: notFound("Dispositivo")
        obj("ok" to true)
    }

    // ---- profiles
    route("GET", "api/me/profiles") { c -> obj("profiles" to c.account.profiles.map(::profileJson), "max" to MAX_PROFILES) }
    route("POST", "api/me/profiles") { c ->
        val acc = c.account
        if (acc.profiles.size >= MAX_PROFILES) fail(409, "max_profiles", "Puoi avere al massimo $MAX_PROFILES profili.")
        val name = c.body.str("name")?.trim()?.takeIf { it.isNotEmpty() } ?: fail(422, "invalid_name", "Il nome è obbligatorio")
        val p = Profile(state.newId(), name, c.body.str("avatar_character_id") ?: "luffy", c.body.flag("is_kids"), null, c.body.strs("preferred_genres"))
        acc.profiles += p
        profileJson(p)
    }
    route("PATCH", "api/me/profiles/{id}") { c ->
        val p = c.account.profiles.firstOrNull { it.id == c.pLong("id") } ?: notFound("Profilo")
        val b = c.body
        if (b.containsKey("pin")) {
            val pin = b.str("pin").orEmpty()
            if (pin.isNotEmpty() && !pin.matches(Regex("\\d{4,6}"))) fail(422, "invalid_pin", "Il PIN deve avere da 4 a 6 cifre")
            p.pin = pin.ifEmpty { null }
        } else {
            b.str("name")?.trim()?.takeIf { it.isNotEmpty() }?.let { p.name = it }
            b.str("avatar_character_id")?.let { p.avatar = it }
            p.kids = b.flag("is_kids")
            p.genres = b.strs("preferred_genres")
        }
        profileJson(p)
    }
    route("POST", "api/me/profiles/{id}/verify-pin") { c ->
        val p = c.account.profiles.firstOrNull { it.id == c.pLong("id") } ?: notFound("Profilo")
        if (!p.pin.isNullOrEmpty() && p.pin != c.body.str("pin")) fail(403, "wrong_pin", "PIN errato")
        obj("ok" to true)
    }
    route("DELETE", "api/me/profiles/{id}") { c ->
        if (!c.account.profiles.removeIf { it.id == c.pLong("id") }) notFound("Profilo")
        obj("ok" to true)
    }

    // ---- favourites and reactions
    route("GET", "api/me/favourites") { c -> dataOf(pdata(c).favourites.reversed().mapNotNull { visibleVod(c, it) }.map { card(it) }) }
    route("POST", "api/me/favourites") { c ->
        val v = visibleVod(c, c.body.long("vod_item_id") ?: 0) ?: notFound("Titolo")
        pdata(c).favourites.apply { remove(v.id); add(v.id) }
        Resp.json(obj("ok" to true), 201)
    }
    route("DELETE", "api/me/favourites/{vodId}") { c -> obj("ok" to pdata(c).favourites.remove(c.pLong("vodId"))) }
    route("GET", "api/vod/{id}/reactions") { c -> reactionsJson(pdata(c), requireVod(c, c.pLong("id")).id) }
    route("POST", "api/vod/{id}/reaction") { c ->
        val id = requireVod(c, c.pLong("id")).id
        val set = pdata(c).reactions.getOrPut(id) { HashSet() }
        when (val type = c.body.str("type")) {
            "like", "dislike" -> { val was = type in set; set.remove("like"); set.remove("dislike"); if (!was) set += type }
            "hot" -> if (!set.remove("hot")) set += "hot"
            else -> fail(422, "invalid_type", "Reazione sconosciuta: $type")
        }
        reactionsJson(pdata(c), id)
    }
    route("GET", "api/me/reactions") { c ->
        val type = c.q("type") ?: "like"
        dataOf(pdata(c).reactions.filterValues { type in it }.keys.mapNotNull { visibleVod(c, it) }.map { card(it) })
    }

    // ---- watched, progress, episode progress, view history
    route("GET", "api/me/watched") { c ->
        val d = pdata(c)
        dataOf(d.watched.entries.sortedByDescending { it.value }.take(c.qInt("limit") ?: 100).mapNotNull { (id, at) ->
            catalogue.vod(id)?.let { v -> progressJson(v, null, "completed_at" to state.iso(at), full = true) }
        })
    }
    route("POST", "api/me/mark-watched") { c ->
        val v = requireVod(c, c.body.long("vod_item_id") ?: 0)
        val d = pdata(c)
        d.watched[v.id] = now(); d.progress.remove(v.id)
        obj("status" to "watched", "vod_item_id" to v.id)
    }
    route("DELETE", "api/me/mark-watched/{vodId}") { c ->
        val d = pdata(c)
        val id = c.pLong("vodId")
        d.watched.remove(id); d.progress.remove(id); d.episodeProgress.remove(id)
        obj("ok" to true)
    }
    route("GET", "api/me/watch-progress") { c ->
        val rows = pdata(c).progress.values.sortedByDescending { it.updatedAt }
        dataOf(rows.mapNotNull { p -> visibleVod(c, p.vodId)?.let { progressJson(it, p) } }.take(c.qInt("limit") ?: 20))
    }
    route("POST", "api/me/watch-progress") { c ->
        val b = c.body
        val v = requireVod(c, b.long("vod_item_id") ?: 0)
        val pos = b.long("position_ms") ?: 0
        val dur = b.long("duration_ms") ?: 0
        val ep = b.int("episode_index")
        val total = b.int("episode_total") ?: if (v.isTv) v.episodes.size else null
        val percent = if (dur > 0) (pos * 100 / dur).toInt().coerceIn(0, 100) else 0
        val d = pdata(c)
        val t = now()
        if (ep != null) {
            d.episodeProgress.getOrPut(v.id) { HashMap() }[ep] = if (dur > 0) (pos.toFloat() / dur).coerceIn(0f, 1f) else 0f
            d.lastWatched[v.id] = t
        }
        val lastEpisode = ep == null || total == null || ep >= total - 1
        val completed = percent >= 95
        if (completed && lastEpisode) {
            d.progress.remove(v.id); d.watched[v.id] = t
        } else {
            d.progress[v.id] = d.progress[v.id]?.apply {
                positionMs = pos; durationMs = dur; this.percent = percent; episodeIndex = ep; episodeTotal = total; updatedAt = t
            } ?: Progress(v.id, pos, dur, percent, ep, total, t)
        }
        obj("status" to if (completed) "completed" else "in_progress", "percent" to percent)
    }
    route("DELETE", "api/me/watch-progress/{vodId}") { c -> pdata(c).progress.remove(c.pLong("vodId")); obj("ok" to true) }
    route("GET", "api/me/episode-progress") { c ->
        val d = pdata(c)
        val ids = c.q("vod_ids").orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() }
        obj("data" to ids.filter { it in d.episodeProgress }.associate { id -> id.toString() to d.episodeProgress[id]!!.mapKeys { it.key.toString() } },
            "last_watched" to ids.filter { it in d.lastWatched }.associate { it.toString() to d.lastWatched[it]!! })
    }
    route("GET", "api/me/view-history") { c ->
        val d = pdata(c)
        dataOf(d.history.entries.sortedByDescending { it.value }.take(c.qInt("limit") ?: 100).mapNotNull { (id, at) ->
            catalogue.vod(id)?.let { v ->
                obj("vod_item_id" to v.id, "title" to v.title, "tmdb_type" to v.tmdbType, "poster_url" to abs(v.poster),
                    "backdrop_url" to abs(v.backdrop), "available" to visible(c, v), "viewed_at" to state.iso(at))
            }
        })
    }
    route("POST", "api/me/view-history") { c ->
        val v = requireVod(c, c.body.long("vod_item_id") ?: 0)
        pdata(c).history.apply { remove(v.id); put(v.id, now()) }
        obj("ok" to true)
    }
    route("DELETE", "api/me/view-history/{vodId}") { c -> obj("deleted" to if (pdata(c).history.remove(c.pLong("vodId")) != null) 1 else 0) }
    route("DELETE", "api/me/view-history") { c -> val h = pdata(c).history; val n = h.size; h.clear(); obj("deleted" to n) }

    // ---- notifications
    route("GET", "api/me/notifications", Auth.USER) { c ->
        val since = c.q("since")?.toLongOrNull() ?: 0L
        val items = catalogue.notifications.map { n ->
            val ms = now() - (n.long("minutes_ago") ?: 0) * 60_000L
            ms to obj("id" to n.long("id"), "title" to n.str("title"), "body" to n.str("body"), "url" to n.str("url"),
                "image_url" to abs(n.str("image")), "kind" to (n.str("kind") ?: "broadcast"), "created_at" to ms / 1000, "created_ms" to ms)
        }.filter { (ms, _) -> if (since > 100_000_000_000L) ms > since else ms / 1000 > since }
            .sortedByDescending { it.first }.take(c.qInt("limit") ?: 20).map { it.second }
        obj("count" to items.size, "items" to items)
    }

    // ---- system and runtime config
    route("GET", "api/system/app-brand", Auth.NONE) { _ -> obj("splash" to abs(catalogue.brand.str("splash")), "logo" to abs(catalogue.brand.str("logo"))) }
    route("GET", "api/system/avatars", Auth.NONE) { _ -> obj("avatars" to catalogue.avatars.associateWith { abs("/tmdb/avatars/$it.png") }) }
    route("GET", "api/system/app-version", Auth.NONE) { _ ->
        val v = catalogue.appVersion
        obj("version_code" to v.int("version_code"), "version_name" to v.str("version_name"), "version_label" to v.str("version_label"),
            "apk_url" to abs(v.str("apk_path")), "apk_url_mirror" to abs(v.str("mirror_path")), "size_mb" to v.int("size_mb"),
            "min_supported_code" to v.int("min_supported_code"), "force_update" to v.flag("force_update"),
            "release_notes" to v.str("release_notes"), "whats_new" to v.str("whats_new"), "released_at" to v.str("released_at"))
    }
    route("GET", "api/config/hosts", Auth.NONE) { _ ->
        obj("ok" to true, "hosts" to obj("backend" to listOf(origin), "media" to listOf(origin), "storage" to listOf(origin)), "ttl" to 3600)
    }
    route("GET", "api/app/monitoring", Auth.USER) { _ ->
        obj("ok" to true, "enabled" to true, "token" to MONITORING_TOKEN,
            "sessione_url" to "$origin/monitoring/sessione", "riproduzione_url" to "$origin/monitoring/riproduzione")
    }
    for (kind in listOf("sessione", "riproduzione")) {
        route("POST", "monitoring/$kind", Auth.NONE) { c ->
            if (c.header("Authorization") != "Bearer $MONITORING_TOKEN") fail(401, "unauthorized", "Token di monitoraggio non valido")
            monitoringEvents += JsonObject(c.body + ("kind" to jv(kind)))
            obj("ok" to true)
        }
    }
    route("GET", "api/system/speed-test", Auth.NONE) { c -> zeros((c.qInt("size_mb") ?: 5).coerceIn(1, 50) * 1024L * 1024L) }
    route("GET", "speedtest.bin", Auth.NONE) { c -> zeros((c.qInt("size_mb") ?: 2).coerceIn(1, 50) * 1024L * 1024L) }
    // Only POST is routed for DNS-over-HTTPS here, unlike RFC 8484, which also defines GET with a
    // "dns" query parameter; a GET to dns-query matches this path, finds no GET route and gets
    // 405.
    route("POST", "dns-query", Auth.NONE) { c -> dnsAnswer(c.rawBody) }
}

const val MONITORING_TOKEN = "mon-stub-token"

private fun zeros(n: Long) = Resp(200, type = "application/octet-stream", headers = mapOf("Cache-Control" to "no-store"), length = n, stream = { out ->
    val buf = ByteArray(64 * 1024)
    var left = n
    while (left > 0) { val k = minOf(left, buf.size.toLong()).toInt(); out.write(buf, 0, k); left -= k }
})

/** The host names the code names for its backend and media; this server answers for them. */
private val OWN_HOSTS = setOf("backend.primary.example", "backend.secondary.example", "backend.streaming.example",
    "media.primary.example", "media.fallback.example")

/** A wire-format answer to a one-question query: 127.0.0.1 as the A record of an own host (no AAAA), else NXDOMAIN. */
private fun dnsAnswer(q: ByteArray): Resp {
    val labels = mutableListOf<String>()
    var i = 12
    while (q[i] > 0) { labels += String(q, i + 1, q[i].toInt(), Charsets.US_ASCII); i += q[i] + 1 }
    // Only the names in OWN_HOSTS get an address, matched case-insensitively on the joined labels.
    // A public DNS-over-HTTPS resolver would look up any other name, but this stub answers
    // NXDOMAIN, so no other host resolves through it.
    val own = labels.joinToString(".").lowercase() in OWN_HOSTS
    val a = own && q[i + 1].toInt() == 0 && q[i + 2].toInt() == 1
    val out = java.io.ByteArrayOutputStream()
    out.write(q, 0, 2)
    out.write(byteArrayOf(0x81.toByte(), if (own) 0x80.toByte() else 0x83.toByte(), 0, 1, 0, if (a) 1 else 0, 0, 0, 0, 0))
    out.write(q, 12, i + 5 - 12)
    if (a) out.write(byteArrayOf(0xc0.toByte(), 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, 127, 0, 0, 1))
    return Resp(200, out.toByteArray(), "application/dns-message")
}

private fun reactionsJson(d: ProfileData, id: Long): JsonObject {
    val s = d.reactions[id].orEmpty()
    return obj("like" to ("like" in s), "dislike" to ("dislike" in s), "hot" to ("hot" in s))
}
