package com.eltarex.stream.data.network

import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HostFallbackInterceptor(
    private val onAllHostsExhausted: () -> Unit = {},
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // An empty dynamic list counts as absent, so HOSTS is used.
        val dynamic = dynamicHosts?.filter { BackendConfig.hostOverride == null || it == BackendConfig.hostOverride }
            ?.takeIf { it.isNotEmpty() } ?: HOSTS
        // Preferred first, then the rest without repeating it: preferred B with [A, B] gives [B,
        // A].
        val ordered = buildList {
            preferred?.takeIf { BackendConfig.hostOverride == null || it == BackendConfig.hostOverride }
                ?.let { add(it) }
            for (h in dynamic) if (h != preferred) add(h)
        }

        var lastIo: IOException? = null
        for ((idx, host) in ordered.withIndex()) {
            // Reuse the request when its host already matches, skipping a rebuild.
            val newRequest = if (original.url.host == host) {
                original
            } else {
                original.newBuilder()
                    .url(original.url.newBuilder().host(host).build())
                    .build()
            }
            try {
                val response = chain.proceed(newRequest)
                // Any response, whatever its status code, makes the host preferred; only
                // IOException moves on to the next host.
                if (preferred != host) {
                    Log.i(TAG, "backend attivo: $host")
                    preferred = host
                }
                return response
            } catch (e: IOException) {
                // Warn only when another host remains to try.
                if (idx < ordered.lastIndex) {
                    Log.w(TAG, "$host non raggiungibile (${e.javaClass.simpleName}) → provo il successivo")
                }
                lastIo = e
            }
        }

        // Tutti gli host hanno fallito in questa chiamata. Invochiamo il
        // recovery hook (default no-op) e rilanciamo l'eccezione.
        runCatching { onAllHostsExhausted() }
        throw lastIo ?: IOException("nessun backend raggiungibile")
    }

    companion object {
        /** Fallback statico di ultima istanza. Può essere sovrascritto a
         *  runtime da [dynamicHosts] (popolato da [HostConfigStore]). */
        val HOSTS: List<String>
            get() = BackendConfig.hostOverride?.let { listOf(it) }
                ?: listOf("backend.primary.example", "backend.secondary.example")

        /**
         * Shared by all instances: the last host that answered, tried first on every call.
         */
        @Volatile
        var preferred: String? = null
            private set

        /**
         * Lista host corrente, aggiornabile a runtime dal backend.
         * Cross-instance: vale ovunque sia istanziato un
         * [HostFallbackInterceptor]. Quando non vuoto, sostituisce [HOSTS]
         * come fallback; [preferred] resta prioritario.
         */
        @Volatile
        var dynamicHosts: List<String>? = null

        private const val TAG = "HostFallback"
    }
}
