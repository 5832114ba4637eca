/*
 * Builds readable diagnostic text for the four dispatcher lanes and their coroutine scopes, and
 * polls the lanes until they are ready for tests. The metrics function reads each lane's executor.
 * A lane with no executor shows "n/a" and is left out of the totals. The status function pairs
 * each lane's own status() with scopeStatus, which turns an exception into a "Not initialized"
 * message instead of throwing.
 */
package com.onesignal.common.threading

import kotlinx.coroutines.isActive

private const val NOT_INITIALIZED = "Not initialized"

private const val NOT_AVAILABLE = "n/a"

private const val UNKNOWN_ERROR = "Unknown error"

/**
 * The memory figure is the sum of active threads times this value, so 3 active threads give
 * ~3072KB; idle core threads are not counted.
 */
private const val STACK_KB_PER_THREAD = 1024

private const val TEST_READY_TIMEOUT_MS = 2_000L

private const val TEST_READY_POLL_MS = 5L

private val READY_STATUSES = setOf("Active", "Fallback")

/**
 * Diagnostic functions for thread pool executors.
 */
internal fun performanceMetrics(current: DispatcherPools): String {
    val io = current.io.executor()
    val def = current.defaultLane.executor()
    val serialIO = current.serialIO.executor()
    val ingress = current.ingress.executor()
    // Lanes without an executor are dropped here, so the completed-task and memory totals cover
    // only existing executors and are 0 when none exist.
    val allPools = listOfNotNull(io, def, serialIO, ingress)

    return """
        OneSignalDispatchers Performance Metrics:
        - IO Pool: ${io?.let { "${it.activeCount}/${it.corePoolSize}" } ?: NOT_AVAILABLE} active/core threads
        - IO Queue: ${io?.queue?.size ?: NOT_AVAILABLE} pending tasks
        - Default Pool: ${def?.let { "${it.activeCount}/${it.corePoolSize}" } ?: NOT_AVAILABLE} active/core threads
        - Default Queue: ${def?.queue?.size ?: NOT_AVAILABLE} pending tasks
        - SerialIO Queue: ${serialIO?.queue?.size ?: NOT_AVAILABLE} pending tasks
        - Ingress Queue: ${ingress?.queue?.size ?: NOT_AVAILABLE} pending tasks
        - Total completed tasks: ${allPools.sumOf { it.completedTaskCount }}
        - Memory usage: ~${allPools.sumOf { it.activeCount } * STACK_KB_PER_THREAD}KB (thread stacks, ~1MB each)
    """.trimIndent()
}

/**
 * Get detailed status of all dispatchers for debugging purposes.
 */
internal fun dispatcherStatus(current: DispatcherPools): String =
    """
        OneSignalDispatchers Status:
        - IO Executor: ${current.io.status()}
        - Default Executor: ${current.defaultLane.status()}
        - SerialIO Executor: ${current.serialIO.status()}
        - Ingress Executor: ${current.ingress.status()}
        - IO Scope: ${scopeStatus("IOScope") { current.ioScope.isActive }}
        - Default Scope: ${scopeStatus("DefaultScope") { current.defaultScope.isActive }}
        - SerialIO Scope: ${scopeStatus("SerialIOScope") { current.serialIOScope.isActive }}
        - Ingress Scope: ${scopeStatus("IngressScope") { current.ingressScope.isActive }}
    """.trimIndent()

/**
 * Wait for all pools to be ready for testing.
 *
 * Polls the provided lanes until each reports an "Active" or "Fallback" status, or
 * until the timeout is reached. Returns true if all pools are ready within the timeout.
 */
fun awaitPoolsReady(
    pools: () -> DispatcherPools,
    timeoutMs: Long = TEST_READY_TIMEOUT_MS,
): Boolean {
    // A timeout of zero or less skips the loop entirely and returns false without checking any
    // lane.
    val deadline = System.currentTimeMillis() + timeoutMs

    while (System.currentTimeMillis() < deadline) {
        // The supplier is called again on every poll, so a pools instance replaced during the wait
        // is the one checked.
        val current = pools()
        val lanes =
            listOf(
                current.io,
                current.defaultLane,
                current.serialIO,
                current.ingress,
            )

        // Every lane must be ready; a "Shutdown" or error status keeps the loop polling until the
        // deadline.
        val allReady = lanes.all { lane -> lane.status() in READY_STATUSES }
        if (allReady) {
            return true
        }
        Thread.sleep(TEST_READY_POLL_MS)
    }

    return false
}

/**
 * Returns "Active" unless the probe reports shutdown; a probe that throws yields the name, "Not
 * initialized" and the exception message, or "Unknown error" when there is no message.
 */
internal fun executorStatus(
    name: String,
    isShutdown: () -> Boolean,
): String =
    try {
        if (isShutdown()) "Shutdown" else "Active"
    } catch (e: Exception) {
        "$name $NOT_INITIALIZED ${e.message ?: UNKNOWN_ERROR}"
    }

internal fun scopeStatus(
    name: String,
    isActive: () -> Boolean,
): String =
    try {
        if (isActive()) "Active" else "Cancelled"
    } catch (e: Exception) {
        "$name $NOT_INITIALIZED ${e.message ?: UNKNOWN_ERROR}"
    }
