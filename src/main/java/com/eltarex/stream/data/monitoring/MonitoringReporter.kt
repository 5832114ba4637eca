/*
 * Sends fire-and-forget monitoring reports: one session report per process and throttled playback
 * events, each posted as JSON to URLs taken from a remote config. Both report methods launch on a
 * shared IO scope. Each first obtains the config through config(), which caches a valid result and
 * otherwise retries at most once a minute, then builds a JSONObject and hands it to post(). The
 * volatile fields hold the state that calls share: the cached config, the last attempt time, the
 * session-sent flag and the buffering throttle time.
 */
package com.eltarex.stream.data.monitoring

import android.os.Build
import android.os.SystemClock
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.MonitoringConfigDto
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.device.DeviceInfoProvider
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@Singleton
class MonitoringReporter @Inject constructor(
    private val api: EltarexApi,
    private val authTokenStore: AuthTokenStore,
    private val deviceInfoProvider: DeviceInfoProvider,
) {
    /**
     * SupervisorJob keeps one failed report coroutine from cancelling the others in the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Every call is capped at 6 seconds in total, and connection failures are not retried, so a
     * report is attempted once.
     */
    private val http = okhttp3.OkHttpClient.Builder()
        .callTimeout(6, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .build()
    private val jsonMedia = "application/json; charset=utf-8".toMediaType()

    @Volatile private var config: MonitoringConfigDto? = null
    /**
     * A value of 0 means no fetch has been tried yet, so the first call never waits.
     */
    @Volatile private var configTriedAt: Long = 0
    @Volatile private var sessionSentForProcess = false
    @Volatile private var lastBufferingMs: Long = 0

    /** Ritorna la config caricata; ritenta al massimo una volta al minuto se fallisce. */
    private suspend fun config(): MonitoringConfigDto? {
        config?.let { return it }
        val now = SystemClock.elapsedRealtime()
        // For example, a failed try at 100_000 ms and a new call at 130_000 ms gives 30_000 <
        // 60_000, so the call returns null without a request.
        if (configTriedAt != 0L && now - configTriedAt < 60_000) return null
        configTriedAt = now
        val cfg = runCatching { api.getMonitoringConfig() }.getOrNull() ?: return null
        // A config that is disabled or incomplete is not cached, so it is fetched again once the
        // minute has passed.
        if (!cfg.ok || !cfg.enabled || cfg.token.isBlank() || cfg.sessioneUrl.isBlank()) return null
        config = cfg
        return cfg
    }

    private fun derivaMetodo(accessCode: String?): String =
        if (!accessCode.isNullOrBlank()) "access_code" else "ddlstreamitaly"

    /** Una volta per processo. */
    fun reportSession() {
        // The flag is set before launching, so repeated calls made while a report is in flight do
        // not start a second one.
        if (sessionSentForProcess) return
        sessionSentForProcess = true
        scope.launch {
            val cfg = config()
            if (cfg == null) {
                // Nuovo tentativo alla prossima chiamata.
                sessionSentForProcess = false
                return@launch
            }
            // The same access code fills "codice" and picks "metodo": any non-blank code gives
            // "access_code", otherwise the fixed fallback string.
            val codice = runCatching { authTokenStore.getAccessCode() }.getOrNull()
            val body = JSONObject().apply {
                put("device", deviceInfoProvider.deviceId)
                runCatching { authTokenStore.getUserId() }.getOrNull()?.let { put("utente", it) }
                runCatching { authTokenStore.getUserName() }.getOrNull()
                    ?.takeIf { it.isNotBlank() }?.let { put("nome", it) }
                if (codice != null) put("codice", codice)
                put("metodo", derivaMetodo(codice))
                put("app", "1.4.51-mobile")
                put("modello", Build.MODEL)
            }
            post(cfg.sessioneUrl, cfg.token, body)
        }
    }

    /**
     * Evento di riproduzione (fire-and-forget). Throttle locale di 10s sul solo
     * "buffering": gli altri eventi passano sempre.
     */
    fun reportPlayback(
        tipo: String,
        id: Long,
        evento: String,
        secondo: Int,
        durataMs: Int? = null,
        dettaglio: String? = null,
        url: String? = null,
        appVodItemId: Long? = null,
        appTmdbId: Long? = null,
        appTmdbType: String? = null,
    ) {
        if (evento == "buffering") {
            val now = SystemClock.elapsedRealtime()
            // For example, with lastBufferingMs at 50_000, a buffering event at 58_000 is dropped
            // and one at 61_000 passes. The window is taken before the config check, so an event
            // dropped for lack of config still uses it.
            if (now - lastBufferingMs < 10_000) return
            lastBufferingMs = now
        }
        scope.launch {
            val cfg = config() ?: return@launch
            if (cfg.riproduzioneUrl.isBlank()) return@launch
            val body = JSONObject().apply {
                runCatching { authTokenStore.getUserId() }.getOrNull()?.let { put("utente", it) }
                put("device", deviceInfoProvider.deviceId)
                put("tipo", tipo)
                put("id", id)
                put("evento", evento)
                put("secondo", secondo)
                // Optional fields are added only when non-null, so absent values are left out of
                // the JSON rather than sent as null.
                if (durataMs != null) put("durata_ms", durataMs)
                if (dettaglio != null) put("dettaglio", dettaglio)
                if (url != null) put("url", url)
                if (appVodItemId != null) put("app_vod_item_id", appVodItemId)
                if (appTmdbId != null) put("app_tmdb_id", appTmdbId)
                if (appTmdbType != null) put("app_tmdb_type", appTmdbType)
            }
            post(cfg.riproduzioneUrl, cfg.token, body)
        }
    }

    private fun post(url: String, token: String, body: JSONObject) {
        runCatching {
            val req = okhttp3.Request.Builder()
                .url(url)
                .header("Authorization", "Bearer $token")
                .post(body.toString().toRequestBody(jsonMedia))
                .build()
            // The call runs synchronously on the IO dispatcher, and use closes the response body.
            // Any exception, including a malformed URL, is caught by runCatching.
            http.newCall(req).execute().use { /* chiude la risposta */ }
        }
        // Errori ingoiati: il reporter non propaga eccezioni.
    }
}
