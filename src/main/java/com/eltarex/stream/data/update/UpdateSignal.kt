package com.eltarex.stream.data.update

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Bus minimale per "cerca aggiornamenti ora": [ping] emette un segnale
 * che gli ascoltatori di [pings] ricevono.
 */
object UpdateSignal {
    /**
     * No replay, so pings sent while nothing is collecting are lost.
     */
    private val _pings = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    val pings: SharedFlow<Unit> = _pings
    /**
     * Never suspends. A ping is dropped while the single buffer slot is full.
     */
    fun ping() { _pings.tryEmit(Unit) }
}
