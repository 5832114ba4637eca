package com.eltarex.stream.data.network

/**
 * Svuota il connection pool del client backend corrente e, se non c'e'
 * uno stream attivo, anche quello del client player e lo stato del DNS
 * custom.
 *
 * [PlaybackActivityBus.isStreaming] e' verificato *prima* di toccare
 * playerOkHttp e customDns: la recovery non chiude lo stream attivo.
 *
 * Best-effort: ogni passo e' avvolto in runCatching.
 */
fun NetworkRecoveryEntryPoint.hardResetNetwork() {
    // The backend pool is evicted every time, even while a stream is active.
    runCatching { backendCallFactory().currentClient.connectionPool.evictAll() }

    // During a stream the player client and DNS state are left untouched.
    if (PlaybackActivityBus.isStreaming) return

    runCatching { playerOkHttp().connectionPool.evictAll() }
    runCatching { customDns().evictStaleState() }
}
