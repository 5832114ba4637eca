package com.onesignal.common.threading

import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Lazy holder for the four OneSignal pools. Each lane's executor, dispatcher and scope are built
 * on first use (or by [prewarm]) and released by [shutdown].
 *
 * After [shutdown], the [closed] flag makes a first use of a lane create no executor; a lane whose
 * executor was created while shutting down has that executor shut down and publishes null instead.
 */
class LazyDispatcherPools : DispatcherPools {

    /**
     * One-way flag that is never cleared, so a shut-down instance stays closed and builds no new
     * executors.
     */
    private val closed = AtomicBoolean(false)

    private val ioLane = LazyExecutorLane(Lane.IO)
    private val defaultExecutorLane = LazyExecutorLane(Lane.DEFAULT)
    private val serialLane = LazyExecutorLane(Lane.SERIAL_IO)
    private val ingressLane = LazyExecutorLane(Lane.INGRESS)

    override val io: DispatcherLane = ioLane
    override val defaultLane: DispatcherLane = defaultExecutorLane
    override val serialIO: DispatcherLane = serialLane
    override val ingress: DispatcherLane = ingressLane

    // One SupervisorJob scope per lane so a child failing on one lane cannot cancel the others.
    private val ioScopeLazy: Lazy<CoroutineScope> = lazy { CoroutineScope(SupervisorJob() + ioLane.dispatcher) }
    private val defaultScopeLazy: Lazy<CoroutineScope> = lazy { CoroutineScope(SupervisorJob() + defaultExecutorLane.dispatcher) }
    private val serialScopeLazy: Lazy<CoroutineScope> = lazy { CoroutineScope(SupervisorJob() + serialLane.dispatcher) }
    private val ingressScopeLazy: Lazy<CoroutineScope> = lazy { CoroutineScope(SupervisorJob() + ingressLane.dispatcher) }

    override val ioScope: CoroutineScope get() = built(ioScopeLazy)
    override val defaultScope: CoroutineScope get() = built(defaultScopeLazy)
    override val serialIOScope: CoroutineScope get() = built(serialScopeLazy)
    override val ingressScope: CoroutineScope get() = built(ingressScopeLazy)

    /**
     * Resolves a lazy pool value. An already-built value is returned directly; a first build goes
     * through [StartupTimeline.mainBuildingLane].
     */
    private fun <T> built(lazy: Lazy<out T>): T =
        if (lazy.isInitialized()) lazy.value else StartupTimeline.mainBuildingLane { lazy.value }

    private val prewarmThread = AtomicReference<Thread?>(null)

    override fun prewarm() {
        if (closed.get()) return
        // Off-main prewarm: force each scope so its lane starts and records its
        // LaneReady timestamp, without blocking the caller. Shutdown interrupts and
        // briefly joins this worker. Each scope forces independently — one failing
        // lane cannot block the others.
        val t = Thread({
            warm(Lane.INGRESS) { ingressScope }
            warm(Lane.IO) { ioScope }
            warm(Lane.DEFAULT) { defaultScope }
            warm(Lane.SERIAL_IO) { serialIOScope }
        }, "OneSignal-prewarm").apply {
            // A daemon thread cannot keep the process alive if warming stalls.
            isDaemon = true
            priority = Thread.NORM_PRIORITY
        }
        // Only the first caller to claim the slot starts its thread; later calls discard theirs,
        // so prewarm runs at most once.
        if (prewarmThread.compareAndSet(null, t)) startPrewarm(t)
    }

    private fun startPrewarm(thread: Thread) {
        // Shutdown may have run between the check in prewarm and the slot claim. Clearing the slot
        // leaves the thread unstarted.
        if (closed.get()) {
            prewarmThread.compareAndSet(thread, null)
            return
        }
        try {
            DispatcherTestHooks.beforeLazyPrewarmStart?.invoke()
            thread.start()
        } catch (t: Throwable) {
            // Frees the slot so a later prewarm can try again. The failure still reaches the
            // caller.
            prewarmThread.compareAndSet(thread, null)
            throw t
        }
    }

    override fun shutdown() {
        // Set before anything is released so that lanes and warm steps running concurrently see it
        // and give up.
        closed.set(true)
        prewarmThread.getAndSet(null)?.apply {
            interrupt()
            // Waits at most 250 ms. A caller that is itself interrupted gets no exception here.
            runCatching { join(PREWARM_JOIN_MS) }.onFailure {
                if (it is InterruptedException) Thread.currentThread().interrupt()
            }
        }
        // Cancel the scopes first so no coroutine body continues after shutdown
        // (first-use after shutdown returns null via the closed flag).
        listOf(ioScopeLazy, defaultScopeLazy, serialScopeLazy, ingressScopeLazy).forEach { s ->
            if (s.isInitialized()) runCatching { s.value.cancel() }
        }
        // Executors are released only after their scopes are cancelled.
        listOf(ioLane, defaultExecutorLane, serialLane, ingressLane).forEach { it.shutdown() }
    }

    private fun warm(lane: Lane, resolve: () -> CoroutineScope) {
        DispatcherTestHooks.beforeLazyWarm?.invoke(lane.name)
        if (closed.get()) return
        val scope = resolveScope(resolve) ?: return

        // Shutdown may have passed over this scope while it was being built, so it is cancelled
        // here instead.
        if (closed.get()) {
            runCatching { scope.cancel() }
        } else {
            // The empty coroutine sends one task through the lane's dispatcher.
            runCatching { scope.launch { } }.onFailure(::logWarmFailure)
        }
    }

    private fun resolveScope(resolve: () -> CoroutineScope): CoroutineScope? =
        runCatching(resolve).getOrElse {
            logWarmFailure(it)
            null
        }

    private fun logWarmFailure(t: Throwable) {
        // Failures during or after shutdown are expected and are not logged.
        if (closed.get()) return
        OneSignalDispatchers.logFailure("lazy prewarm failed", t)
    }

    /**
     * One lazily-created worker lane. A failure while building the executor (including the
     * [DispatcherTestHooks.afterExecutorCreate] seam) or its dispatcher adapter, or a shutdown
     * racing the creation, yields the lane's fallback dispatcher and publishes no executor.
     */
    inner class LazyExecutorLane(private val lane: Lane) : DispatcherLane {
        /**
         * The lazy runs createExecutor once per lane. A null result is cached, so that lane stays
         * on its fallback dispatcher.
         */
        private val executorLazy = lazy(::createExecutor)

        private val dispatcherLazy = lazy {
            // LaneReady is emitted only after the executor plus dispatcher adapter
            // has resolved through its success or fallback branch.
            val executor = executorLazy.value
            val dispatcher = if (executor == null) {
                lane.fallbackDispatcher()
            } else {
                runCatching { executor.asCoroutineDispatcher() }.getOrElse {
                    OneSignalDispatchers.logFailure("lazy $lane fell back", it)
                    lane.fallbackDispatcher()
                }
            }
            // This runs once per lane, on either branch.
            StartupTimeline.laneReady(lane)
            dispatcher
        }

        override val dispatcher: CoroutineDispatcher get() = built(dispatcherLazy)

        /**
         * Reports without forcing creation. Null means either cold or fallback.
         */
        override fun executor(): ThreadPoolExecutor? = if (executorLazy.isInitialized()) executorLazy.value else null

        override fun status(): String {
            return try {
                val executor = if (executorLazy.isInitialized()) executorLazy.value else null
                when {
                    closed.get() -> "Shutdown"
                    // An initialized null is a failed or aborted creation. An uninitialized one
                    // has never been used.
                    executor == null -> if (executorLazy.isInitialized()) "Fallback" else "Cold"
                    executor.isShutdown -> "Shutdown"
                    else -> "Active"
                }
            } catch (t: Throwable) {
                "Cold" // status() is best-effort and never throws
            }
        }

        fun shutdown() {
            // Skipped when the lane was never built, so shutdown creates no executor.
            if (!executorLazy.isInitialized()) return
            runCatching { executorLazy.value?.shutdownNow() }
        }

        private fun createExecutor(): ThreadPoolExecutor? {
            if (closed.get()) return null
            var executor: ThreadPoolExecutor? = null
            try {
                DispatcherTestHooks.beforeLaneCreate?.invoke(lane.name)
                // The hook may have run while shutdown began, so the flag is read again.
                if (closed.get()) return null
                executor = newLaneExecutor(lane)
                DispatcherTestHooks.afterExecutorCreate?.invoke(lane.name, executor)
                // An executor created during shutdown is stopped and null is returned. The
                // isShutdown check below also covers one stopped by the hook.
                if (closed.get()) executor.shutdownNow()
                return if (executor.isShutdown) null else executor
            } catch (t: Throwable) {
                OneSignalDispatchers.logFailure("lazy $lane fell back", t)
                DispatcherTestHooks.beforeFallbackCreate?.invoke(lane.name)
                return null
            }
        }
    }

    private companion object {
        private const val PREWARM_JOIN_MS = 250L
    }
}
