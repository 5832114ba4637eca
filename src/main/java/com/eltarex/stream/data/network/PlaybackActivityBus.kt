package com.eltarex.stream.data.network

/**
 * Stato di attività in riproduzione, condiviso tra lo STRATO PLAYER (che lo aggiorna) e lo
 * STRATO RETE (che, quando è true, salta il reset dello stato DNS durante l'hard reset).
 *
 * Volatile: letto e scritto da thread diversi.
 */
object PlaybackActivityBus {
    /**
     * Volatile gives visibility, not atomic updates. Writers only assign true or false.
     */
    @Volatile
    var isStreaming: Boolean = false
}
