package com.eltarex.stream.data.network

import android.util.Log
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.preferences.HostPreferenceStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Aggiorna a runtime la lista degli host di backend e la passa a
 * [HostFallbackInterceptor] tramite `dynamicHosts`. Persiste l'ultima
 * lista su DataStore e la ricarica alla creazione.
 */
@Singleton
class HostConfigStore @Inject constructor(
    private val api: EltarexApi,
    private val hostPref: HostPreferenceStore,
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling later ones in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // Seed iniziale dal DataStore.
        scope.launch {
            runCatching {
                val persisted = hostPref.getHosts()
                // An empty persisted list leaves dynamicHosts untouched, so HOSTS stays the
                // fallback.
                if (persisted.isNotEmpty()) {
                    HostFallbackInterceptor.dynamicHosts = persisted
                    Log.i(TAG, "dynamicHosts seed da DataStore = $persisted")
                }
            }
        }
    }

    /** Ricarica la lista host dal backend. Idempotente, sicuro fallire. */
    suspend fun refresh() {
        // Any failure, network or parse, is swallowed and the previous hosts stay in use.
        runCatching {
            val config = api.getHosts()
            // A not-ok reply or a missing backend list yields no hosts.
            val hosts: List<String> = if (config.ok) {
                (config.hosts?.backend ?: emptyList())
                    .mapNotNull { raw -> toNakedHost(raw) }
                    .distinct()
            } else {
                emptyList()
            }
            // An empty result keeps both the stored and the in-memory list, so a bad reply never
            // wipes working hosts.
            if (hosts.isNotEmpty()) {
                // Persisted so the next start seeds dynamicHosts with this same list.
                hostPref.setHosts(hosts)
                HostFallbackInterceptor.dynamicHosts = hosts
                Log.i(TAG, "dynamicHosts aggiornati = $hosts")
            }
        }
    }

    /**
     * Normalizza un host grezzo restituito dal backend:
     * - "https://backend.X"      -> "backend.X"
     * - "backend.X:443/api/path" -> "backend.X"
     * - "backend.X"              -> "backend.X"
     */
    private fun toNakedHost(raw: String): String? {
        val trimmed = raw.trim()
        if (trimmed.isEmpty()) return null
        // Se ha schema, parsiamolo come URL completo.
        trimmed.toHttpUrlOrNull()?.let { return it.host }
        // Altrimenti strippa path/porta a mano.
        val withoutScheme = trimmed.substringAfter("://")
        // Example: "backend.X:443/api/path" gives hostPort "backend.X:443", then host "backend.X".
        val hostPort = withoutScheme.substringBefore("/")
        val host = hostPort.substringBefore(":").trim()
        // Input such as ":443" leaves an empty host, dropped as null.
        return host.ifEmpty { null }
    }

    companion object {
        private const val TAG = "Mugi-Hosts"
    }
}
