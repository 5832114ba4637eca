/*
 * Local stand-in for the Eltarex Stream app's servers (its own backend, the Xtream IPTV panel and
 * the media hosts), for tests and local runs. This file: the in-memory state that requests read
 * and change (accounts, tokens, devices, device codes, profiles and their per-profile lists,
 * requests, subtitle jobs, repairs, admin-hidden titles).
 */
package com.eltarex.stubs.backend

import java.security.SecureRandom
import java.time.Instant

class Profile(val id: Long, var name: String, var avatar: String, var kids: Boolean, var pin: String?, var genres: List<String>)

class Device(
    val id: String, var name: String?, var platform: String?, var appVersion: String?,
    var manufacturer: String?, var model: String?, var androidRelease: String?, val registeredAt: Long, var lastSeenAt: Long,
)

class Account(
    val id: Int, val username: String, val email: String, var password: String, val loginPin: String?,
    val name: String, val group: String, val subscription: Boolean, val admin: Boolean, val maxDevices: Int,
    val lineIds: List<Int>, val preferredLine: Int?,
) {
    val profiles = mutableListOf<Profile>()
    val devices = LinkedHashMap<String, Device>()
    val requests = LinkedHashMap<String, TitleRequest>()
    var firstAccess = true
}

/** scope "full" for a normal login, "live" for an IPTV-only access code (then [lineId] is its line). */
class Session(val token: String, val account: Account, val scope: String, val lineId: Int? = null, val accessCode: String? = null)

class Progress(val vodId: Long, var positionMs: Long, var durationMs: Long, var percent: Int, var episodeIndex: Int?, var episodeTotal: Int?, var updatedAt: Long)

/** Everything that belongs to one profile (or to the account itself when no profile is sent). */
class ProfileData {
    val favourites = LinkedHashSet<Long>()
    val reactions = HashMap<Long, MutableSet<String>>()
    val watched = LinkedHashMap<Long, Long>()
    val progress = LinkedHashMap<Long, Progress>()
    val episodeProgress = HashMap<Long, MutableMap<Int, Float>>()
    val lastWatched = HashMap<Long, Long>()
    val history = LinkedHashMap<Long, Long>()
}

class DeviceCode(val code: String, var expiresAt: Long, var approvedBy: Account? = null, var token: String? = null)

/** A title request; it moves on each time it is polled ([polls]). */
class TitleRequest(val type: String, val tmdbId: Long, val season: Int?, val title: String, val requestedAt: Long) {
    var polls = 0
    var state = "posting" // posting -> available | not_in_sc
    var vodId: Long? = null
}

class SubtitleJob(val id: Long, val movieId: Long, val language: String, val episode: Int?, val startedAt: Long) {
    var polls = 0
    var ready = false
}

class RepairJob(val id: Long, val vodId: Long, val mode: String?, val errorCode: String?) { var polls = 0 }

class StubState(val cat: Catalogue) {
    val accounts = mutableListOf<Account>()
    val sessions = HashMap<String, Session>()
    val deviceCodes = HashMap<String, DeviceCode>()
    private val profileData = HashMap<String, ProfileData>()
    val hidden = HashSet<Long>()
    val fulfilled = HashSet<Long>()
    val subtitleJobs = LinkedHashMap<Long, SubtitleJob>()
    /** movieId -> language -> source of subtitles added at run time (imports). */
    val importedSubs = HashMap<Long, MutableMap<String, String>>()
    val autoSynced = HashSet<String>()
    val repairs = HashMap<Long, RepairJob>()
    /**
     * Paths ("media/vod/101.mp4", "live/u/p/1001.ts", "api/me/devices") that are down (they answer
     * 503) or slow (their answer a byte every half second). A repair that ends "done" mends its
     * title's media paths.
     */
    val deadLinks = HashSet<String>()
    val slowLinks = HashSet<String>()
    val usedAccessCodes = HashSet<String>()
    /**
     * Off by default: every login is refused as unpaid (403 subscription_required), every access
     * code as expired, and no IPTV line is active. Only a test turns it on, for the paid states
     * that the catalogue holds.
     */
    @Volatile var paid = false
    var nextId = 1000L
    private val random = SecureRandom()

    init {
        for (a in cat.accounts) {
            val acc = Account(
                a.int("id")!!, a.str("username")!!, a.str("email")!!, a.str("password")!!, a.str("pin"),
                a.str("name") ?: a.str("username")!!, a.str("group") ?: "Utenti", a.flag("subscription"), a.flag("admin"),
                a.int("max_devices") ?: 3, a.arr("lines").mapNotNull { it.prim()?.content?.toIntOrNull() }, a.int("preferred_line"),
            )
            a.objs("profiles").forEach { p ->
                acc.profiles += Profile(p.long("id")!!, p.str("name")!!, p.str("avatar") ?: "luffy", p.flag("kids"), p.str("pin"), p.strs("genres"))
            }
            a.objs("devices").forEach { d ->
                val t = System.currentTimeMillis() - 86_400_000L
                acc.devices[d.str("device_id")!!] = Device(d.str("device_id")!!, d.str("name"), d.str("platform"), d.str("app_version"), d.str("manufacturer"), d.str("model"), d.str("android_release"), t, t)
            }
            accounts += acc
        }
    }

    fun newToken(): String = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }
    fun newId(): Long = ++nextId

    fun account(username: String) = accounts.firstOrNull { it.username.equals(username, true) || it.email.equals(username, true) }
    fun account(id: Int) = accounts.firstOrNull { it.id == id }

    fun login(acc: Account, scope: String = "full", lineId: Int? = null, code: String? = null): Session =
        Session(newToken(), acc, scope, lineId, code).also { sessions[it.token] = it }

    fun data(acc: Account, profileId: Long): ProfileData = profileData.getOrPut("${acc.id}:$profileId") { ProfileData() }

    fun linesOf(s: Session): List<Line> =
        if (!paid) emptyList() else if (s.scope == "live") listOfNotNull(cat.line(s.lineId)) else s.account.lineIds.mapNotNull { cat.line(it) }

    fun iso(ms: Long): String = Instant.ofEpochMilli(ms).toString()
}
