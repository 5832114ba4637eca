package com.eltarex.stream.data.api

import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.api.dto.LiveEpgListingDto
import com.eltarex.stream.data.api.dto.LiveEpgResponseDto
import com.eltarex.stream.data.api.dto.MyIptvCredsDto
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * File-private, so other files may declare their own TAG without clashing.
 */
private const val TAG = "XtreamDirect"
// TTL for channels.
private const val TTL_CHANNELS_MS        = 6L * 3600 * 1000     // 6h
// TTL for categories.
private const val TTL_CATEGORIES_MS      = 6L * 3600 * 1000
// TTL for EPG.
private const val TTL_EPG_MS             = 5L * 60 * 1000       // 5min
// TTL for get_account_info.
private const val TTL_ACCOUNT_MS         = 60L * 60 * 1000      // 1h

/**
 * Wrapper di alto livello sopra XtreamDirectApi che:
 *  - applica cache TTL in memoria, con fallback sull'entry stale se il fetch fallisce,
 *  - costruisce URL stream completi (/live/{username}/{password}/{stream_id}.ts),
 *  - decodifica base64 dei campi EPG text fields (title, description).
 */
@Singleton
class XtreamDirectClient @Inject constructor(
    private val api: XtreamDirectApi,
) {
    /**
     * Entries are keyed by cacheKey and have no size bound. They leave only through replacement or
     * invalidateCache.
     */
    private val cache = ConcurrentHashMap<String, CacheEntry>()

    // ═══════════════════════════════════════════════════════════════════
    //  CACHE-KEY HELPER — chiave unica per (endpoint, creds, params)
    // ═══════════════════════════════════════════════════════════════════

    private fun cacheKey(endpoint: String, creds: MyIptvCredsDto, extra: String = ""): String =
        "$endpoint:${creds.username}:${creds.password.hashCode()}@${normalizedBase(creds)}:$extra"

    // ═══════════════════════════════════════════════════════════════════
    //  CACHE WRAPPER GENERICO
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Esegue `fetcher()` solo se la cache entry non è fresca (age < ttlMs).
     * Altrimenti ritorna il valore in cache. Se il fetcher lancia E c'è una
     * stale entry, la restituiamo (stale-while-error): l'utente continua a
     * vedere contenuto invece di un crash se l'IPTV provider è flaky.
     */
    private suspend inline fun <reified T> cached(
        key: String,
        ttlMs: Long,
        fetcher: suspend () -> T,
    ): T {
        val now = System.currentTimeMillis()
        val existing = cache[key]
        // A fresh entry must be younger than ttlMs. Older entries are never removed here: they
        // stay in the map for the stale fallback below until replaced or cleared.
        if (existing != null && (now - existing.ts) < ttlMs) {
            // This cast is unchecked against the reified T. Each key must always be read with the
            // same type, and the endpoint name in the key keeps the types apart.
            return existing.data as T
        }
        return try {
            val fresh = fetcher()
            // The timestamp is taken before the fetch starts, so the TTL counts from the request,
            // not from the response.
            cache[key] = CacheEntry(data = fresh as Any, ts = now)
            fresh
        } catch (t: Throwable) {
            // Stale-while-error: torna l'entry vecchia se disponibile
            if (existing != null) {
                android.util.Log.w("XtreamDirect",
                    "Cache $key: fetch fallito (${t.javaClass.simpleName}: ${t.message}), uso stale ts=${existing.ts}")
                return existing.data as T
            }
            android.util.Log.e("XtreamDirect",
                "Cache $key: fetch fallito e nessuna stale entry — propago errore", t)
            throw t
        }
    }

    /** Come sopra, ma costruisce la chiave da (endpoint, creds, extra). */
    private suspend inline fun <reified T> cached(
        endpoint: String,
        creds: MyIptvCredsDto,
        ttlMs: Long,
        extra: String = "",
        fetcher: suspend () -> T,
    ): T = cached(cacheKey(endpoint, creds, extra), ttlMs, fetcher)

    /** URL di base per chiamate API: usa baseUrlResolved (senza slash finale) o,
     *  in fallback, schema (default "http") + host + porta di server_url ("http://" + server_url intero se non parsabile). */
    private fun normalizedBase(creds: MyIptvCredsDto): String {
        // Trailing slashes are removed so that "/player_api.php" and "/live/..." do not produce a
        // double slash.
        creds.baseUrlResolved?.takeIf { it.isNotBlank() }?.let { return it.trimEnd('/') }
        val serverUrl = creds.serverUrl ?: return ""
        val uri = runCatching { URI(serverUrl) }.getOrNull()?.takeIf { it.host != null } ?: return "http://$serverUrl"
        return "${uri.scheme ?: "http"}://${uri.host}${if (uri.port != -1) ":${uri.port}" else ""}"
    }

    /** URL completo player_api.php. */
    private fun playerApiUrl(creds: MyIptvCredsDto): String = "${normalizedBase(creds)}/player_api.php"

    // ═══════════════════════════════════════════════════════════════════
    //  AUTH
    // ═══════════════════════════════════════════════════════════════════

    /** Verifica credenziali. Cache 1h; qualsiasi errore → false. */
    suspend fun verifyAuth(creds: MyIptvCredsDto): Boolean {
        // Guard: credenziali salvate vuote/malformate → tratta come "non loggato"
        if (creds.username.isNullOrBlank() || creds.password.isNullOrBlank()) return false
        // runCatching turns a failed fetch with no stale entry into false. A false result is
        // cached for the hour just like true.
        return runCatching {
            cached(cacheKey("account_info", creds), ttlMs = 60 * 60_000L) {
                val info = api.getAccountInfo(
                    url = playerApiUrl(creds),
                    username = creds.username,
                    password = creds.password,
                ).userInfo
                // A missing userInfo counts as not authenticated.
                info != null && info.auth == 1
            }
        }.getOrDefault(false)
    }

    // ═══════════════════════════════════════════════════════════════════
    //  LIVE CATALOG — CACHEABILE
    // ═══════════════════════════════════════════════════════════════════

    /** Categorie live. Cache 6h. */
    suspend fun categories(creds: MyIptvCredsDto): List<LiveCategoryDto> {
        // Guard: credenziali salvate vuote/malformate → tratta come "non loggato"
        if (creds.username.isNullOrBlank() || creds.password.isNullOrBlank()) return emptyList()
        return cached(cacheKey("categories", creds), ttlMs = 6 * 60 * 60_000L) {
            api.getLiveCategories(
                url = playerApiUrl(creds),
                username = creds.username,
                password = creds.password,
            )
        }
    }

    /** Tutti i canali live, opzionalmente per categoria. Cache 6h. */
    suspend fun channels(creds: MyIptvCredsDto, categoryId: String? = null): List<LiveChannelDto> {
        // Senza credenziali valide NON si chiamano mai gli endpoint Xtream.
        if (creds.username.isNullOrBlank()) return emptyList()
        if (creds.password.isNullOrBlank()) return emptyList()
        // A null categoryId maps to "all", so the full list and each category are cached as
        // separate entries.
        return cached(
            cacheKey("channels", creds, extra = categoryId ?: "all"),
            ttlMs = 6 * 60 * 60_000L,
        ) {
            val raw = api.getLiveStreams(
                url = playerApiUrl(creds),
                username = creds.username,
                password = creds.password,
                categoryId = categoryId,
            )
            // The stream URL is built once per fetch and stored with the cached list. It follows
            // the same format as buildStreamUrl.
            val baseUrl = normalizedBase(creds)
            raw.map { ch ->
                ch.copy(
                    streamUrl = "$baseUrl/live/${creds.username}/${creds.password}/${ch.streamId}.ts"
                )
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  EPG — CACHEABILE BREVE (5min)
    // ═══════════════════════════════════════════════════════════════════

    /** EPG breve per uno stream. Decodifica base64 per title/description. */
    suspend fun shortEpg(creds: MyIptvCredsDto, streamId: Long): LiveEpgResponseDto {
        // Senza credenziali valide ritorna una risposta vuota.
        if (creds.username.isNullOrBlank() || creds.password.isNullOrBlank()) {
            return LiveEpgResponseDto()
        }
        // There is one entry per streamId, refreshed every 5 minutes.
        return cached(cacheKey("short_epg", creds, streamId.toString()), ttlMs = 5 * 60_000L) {
            val raw = api.getShortEpg(
                url = playerApiUrl(creds),
                username = creds.username,
                password = creds.password,
                streamId = streamId,
            )
            // Only epgListings is carried over. Any other field of the response keeps its default.
            LiveEpgResponseDto(epgListings = raw.epgListings.map { decodeListing(it) })
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    //  STREAM URL BUILDER — /live/u/p/id.ts
    // ═══════════════════════════════════════════════════════════════════

    /**
     * Costruisce l'URL stream diretto per un canale. Pattern Xtream:
     *   {base}/live/{username}/{password}/{stream_id}.ts
     * Ritorna null se mancano le credenziali.
     */
    fun buildStreamUrl(creds: MyIptvCredsDto, streamId: Long): String? {
        if (creds.username.isNullOrBlank() || creds.password.isNullOrBlank()) return null
        return "${normalizedBase(creds)}/live/${creds.username}/${creds.password}/$streamId.ts"
    }

    /**
     * Decodifica base64 UTF-8 sui campi title/description. Se la decodifica
     * fallisce, conserva l'originale.
     */
    private fun decodeListing(l: LiveEpgListingDto): LiveEpgListingDto = l.copy(
        title = decodeBase64(l.title) ?: l.title,
        description = l.description?.let { decodeBase64(it) ?: it },
    )

    private fun decodeBase64(s: String): String? {
        // A blank value returns null, so the caller keeps the original text.
        if (s.isBlank()) return null
        return try {
            // Invalid base64 throws and is caught below. String(bytes, UTF_8) replaces malformed
            // sequences instead of throwing.
            val bytes = android.util.Base64.decode(s, android.util.Base64.DEFAULT)
            String(bytes, Charsets.UTF_8)
        } catch (_: Throwable) {
            // Decodifica fallita: null, il caller usa l'originale.
            null
        }
    }

    /** Invalida manualmente tutta la cache. */
    fun invalidateCache() {
        // The count is a snapshot taken before clearing. Entries written concurrently may be
        // missed or may survive the clear.
        val count = cache.size
        cache.clear()
        android.util.Log.i("XtreamDirect", "Cache invalidata ($count entries)")
    }
}
