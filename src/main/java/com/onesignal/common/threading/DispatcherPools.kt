package com.onesignal.common.threading

import kotlinx.coroutines.CoroutineScope

/**
 * Interface defining the four pools of dispatchers/scopes for coroutines:
 * - IO: For IO-bound operations (network, disk, database)
 * - Default: For CPU-bound operations (computation, transformations)
 * - SerialIO: For IO operations that require strict serial execution
 * - Ingress: For inbound event delivery (callbacks, listener wiring, session state)
 *
 * Each pool has:
 * - a lane exposing its dispatcher and backing executor
 * - a CoroutineScope
 */
interface DispatcherPools {
    /**
     * IO lane for IO-bound operations.
     */
    val io: DispatcherLane

    /**
     * Default lane for CPU-bound operations.
     */
    val defaultLane: DispatcherLane

    /**
     * Serial I/O lane for operations that must run one at a time.
     */
    val serialIO: DispatcherLane

    /**
     * Ingress lane for inbound event delivery (callbacks, listener wiring, session state).
     */
    val ingress: DispatcherLane

    /**
     * Coroutine scope for IO operations.
     */
    val ioScope: CoroutineScope

    /**
     * Coroutine scope for CPU-bound operations.
     */
    val defaultScope: CoroutineScope

    /**
     * Coroutine scope for serial IO operations.
     */
    val serialIOScope: CoroutineScope

    /**
     * Coroutine scope for inbound event delivery.
     */
    val ingressScope: CoroutineScope

    /** Pre-warm lanes to initialize executors. */
    fun prewarm()

    /** Shutdown all pools. */
    fun shutdown()
}
