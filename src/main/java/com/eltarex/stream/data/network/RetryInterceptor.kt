package com.eltarex.stream.data.network

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Retry con backoff exponencial para transient failures.
 *
 * Reintenta GET/HEAD en 408, 502, 503, 504 y en IOException de red.
 * No reintenta requests no idempotentes (POST/PUT/...) para evitar side effects.
 *
 * Por defecto: 2 retries con delays base de 800ms y 1600ms (mas jitter, tope 3200ms).
 */
class RetryInterceptor(
    private val maxRetries: Int = 2,
    private val baseDelayMs: Long = 800L,
    private val onTransientNetworkError: () -> Unit = {},
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only GET and HEAD are retried; other methods pass through once so a retry cannot repeat
        // a side effect.
        if (request.method != "GET" && request.method != "HEAD") {
            return chain.proceed(request)
        }

        val isCacheableRead = request.isStaleEligible()
        var reportedTransientNoNetwork = false
        var attempt = 0

        while (true) {
            try {
                val response = chain.proceed(request)
                // The loop ends on a non-retryable code or once attempt reaches maxRetries, so
                // defaults allow at most three proceed calls.
                if (response.code !in RETRYABLE_HTTP_CODES || attempt >= maxRetries) {
                    // Codigo reintentable sin reintentos restantes: servir stale si esta disponible.
                    if (response.code in RETRYABLE_HTTP_CODES && isCacheableRead) {
                        tryStale(chain, request)?.let {
                            response.close()
                            return it
                        }
                    }
                    return response
                }
                // Retryable HTTP code — close body and retry
                response.close()
                backoff(attempt)
            } catch (io: IOException) {
                // The callback fires at most once per intercept, and runCatching keeps its
                // exception from replacing the IOException.
                if (!reportedTransientNoNetwork) {
                    runCatching { onTransientNetworkError() }
                    reportedTransientNoNetwork = true
                }
                // Sin conectividad: antes de propagar la IOException, intentar servir el
                // catalogo desde la cache OkHttp (vigente o stale).
                if (isCacheableRead) {
                    // The cache is checked after every network failure, so a cached entry returns
                    // before any backoff wait.
                    tryStale(chain, request)?.let { return it }
                }
                if (attempt >= maxRetries) throw io
                backoff(attempt)
            }
            attempt++
        }
    }

    /**
     * Intenta servir el request desde la cache OkHttp. Usa onlyIfCached() con un maxStale
     * de MAX_STALE_DAYS para aceptar entradas vigentes o stale sin ir a la red. Si la cache
     * no tiene entrada (o falla), devuelve null.
     */
    private fun tryStale(
        chain: Interceptor.Chain,
        request: Request,
    ): Response? {
        return runCatching {
            val staleResponse = chain.proceed(
                request.newBuilder()
                    .cacheControl(
                        CacheControl.Builder()
                            .onlyIfCached()
                            .maxStale(MAX_STALE_DAYS, TimeUnit.DAYS)
                            .build(),
                    )
                    .build(),
            )
            // Si proceed() devolvio 504 con cache vacia, no es stale valido.
            if (staleResponse.code == 504) {
                staleResponse.close()
                null
            } else {
                staleResponse
            }
        }.getOrNull()
    }

    private fun backoff(attempt: Int) {
        // Attempt 0 waits 800-960ms, attempt 1 waits 1600-1920ms; MAX_DELAY_MS caps larger
        // attempts at 3200ms.
        val rawDelay = baseDelayMs * (1L shl attempt)
        val jitter = (rawDelay * 0.2 * Math.random()).toLong() // 0..+20%
        val delay = (rawDelay + jitter).coerceAtMost(MAX_DELAY_MS)
        try {
            Thread.sleep(delay)
        } catch (e: InterruptedException) {
            // Restores the interrupt flag; the next attempt then proceeds without waiting.
            Thread.currentThread().interrupt()
        }
    }

    /** Detecta si la request es un read del catalogo elegible para stale cache. */
    private fun Request.isStaleEligible(): Boolean {
        return isCacheableCatalogGet(this)
    }

    companion object {
        private val RETRYABLE_HTTP_CODES = setOf(408, 502, 503, 504)
        private const val MAX_STALE_DAYS = 7
        private const val MAX_DELAY_MS = 3200L
    }
}
