/*
 * Serves every HTTP call through an OkHttpClient that can be swapped out at runtime, and rebuilds
 * it on its own when connection failures keep coming back. Each client built here gets a fresh
 * pool and Dispatcher plus a recovery callback that the fallback and retry interceptors call on
 * exhaustion. The callback evicts the pool, resets DNS state unless streaming is active, and
 * counts waves in counters owned by the factory. When enough waves arrive close together, it
 * rebuilds the client and switches DNS to the system resolver.
 */
package com.eltarex.stream.data.network

import android.content.Context
import android.os.SystemClock
import android.util.Log

import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

import okhttp3.Cache
import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

/**
 * `Call.Factory` che detiene un [OkHttpClient] RICOSTRUIBILE a runtime.
 *
 * Il factory:
 * 1. ricrea automaticamente il client dopo ondate ripetute di esaurimento segnalate
 *    dagli interceptor, così il pool si svuota da solo;
 * 2. espone [rebuild] per forzare la ricostruzione manuale;
 * 3. implementa [Call.Factory], delegando al client CORRENTE.
 */
class RebuildableCallFactory(
    context: Context,
    private val authInterceptor: AuthInterceptor,
    private val loggingInterceptor: HttpLoggingInterceptor,
    private val customDns: CustomDns,
) : Call.Factory {

    /**
     * Created once per factory, so every rebuilt client shares this 50 MiB (52,428,800-byte)
     * cache. It must be declared before client, because buildClient reads it during
     * initialization.
     */
    private val cache = Cache(
        directory = File(context.cacheDir, "http_cache"),
        maxSize = 50L * 1024L * 1024L,
    )

    private val rebuildLock = Any()

    /**
     * Volatile so newCall on any thread sees the client installed by the latest rebuild.
     */
    @Volatile private var client: OkHttpClient = buildClient()

    /**
     * Shared by the callbacks of every client this factory builds, so waves keep counting across
     * rebuilds.
     */
    private val exhaustionWaves = AtomicInteger(0)

    private val lastAutoRebuildMs = AtomicLong(0L)

    val currentClient: OkHttpClient get() = client

    override fun newCall(request: Request): Call = client.newCall(request)

    /** Sostituisce il client con uno nuovo e svuota il pool di quello vecchio. Thread-safe. */
    fun rebuild() {
        // Serializes rebuilds so that each swap evicts the client it actually replaced.
        synchronized(rebuildLock) {
            val old = client
            client = buildClient()
            runCatching { old.connectionPool.evictAll() }
        }
        Log.i("Mugi-NetRecovery", "OkHttpClient backend RICREATO (rebuild)")
    }

    private fun buildClient(): OkHttpClient {
        val pool = ConnectionPool()
        // Anti-storm: al più un hard reset ogni HARD_RESET_THROTTLE_MS per questo client.
        val lastHardResetMs = AtomicLong(0L)

        // Throttle state lives in each client, but wave counters live in the factory. Worked case:
        // a reset at 40 s gives waves = 1. Another at 45 s passes the 3 s throttle but falls
        // within the 30 s decay, so waves = 2 and a rebuild follows if 20 s have passed since the
        // last one.
        val hardResetOnExhaustion: () -> Unit = {
            val now = SystemClock.elapsedRealtime()
            val last = lastHardResetMs.get()
            val sinceLast = now - last
            if (sinceLast >= HARD_RESET_THROTTLE_MS && lastHardResetMs.compareAndSet(last, now)) {
                Log.i("Mugi-NetRecovery", "hardReset backend (interceptor): evict pool + reset DoH")
                runCatching { pool.evictAll() }
                // Durante la riproduzione lo stato DNS non viene toccato.
                if (!PlaybackActivityBus.isStreaming) {
                    runCatching { customDns.evictStaleState() }
                }

                // Un'ondata lontana dalla precedente riparte il conteggio da 1.
                val waves = if (sinceLast >= WAVE_DECAY_MS) {
                    exhaustionWaves.set(1)
                    1
                } else {
                    exhaustionWaves.incrementAndGet()
                }

                if (waves >= EXHAUSTION_WAVES_TO_REBUILD &&
                    now - lastAutoRebuildMs.get() >= AUTO_REBUILD_THROTTLE_MS
                ) {
                    lastAutoRebuildMs.set(now)
                    exhaustionWaves.set(0)
                    Log.w(
                        "Mugi-NetRecovery",
                        "wedge persistente ($waves ondate esaurimento) → auto-rebuild client + system DNS " +
                            "(da interceptor, senza trigger esterno)",
                    )
                    // Both steps are wrapped so that a failure cannot escape into the interceptor
                    // that reported the exhaustion.
                    runCatching { rebuild() }
                    runCatching { customDns.forceSystemDnsFor(120_000L) }
                }
            }
        }

        // Application interceptors run in the order added. The network interceptor sees only
        // responses from the network, not cache hits.
        return OkHttpClient.Builder()
            .cache(cache)
            .dns(customDns)
            .dispatcher(Dispatcher())
            .connectionPool(pool)
            .addInterceptor(HostFallbackInterceptor(hardResetOnExhaustion))
            .addInterceptor(RetryInterceptor(onTransientNetworkError = hardResetOnExhaustion))
            .addInterceptor(authInterceptor)
            .addInterceptor(loggingInterceptor)
            .addNetworkInterceptor(HttpCacheInterceptor())
            .retryOnConnectionFailure(true)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(90, TimeUnit.SECONDS)
            .callTimeout(120, TimeUnit.SECONDS)
            .build()
    }

    companion object {
        private const val AUTO_REBUILD_THROTTLE_MS = 20_000L
        private const val EXHAUSTION_WAVES_TO_REBUILD = 2
        private const val HARD_RESET_THROTTLE_MS = 3_000L
        private const val WAVE_DECAY_MS = 30_000L
    }
}
