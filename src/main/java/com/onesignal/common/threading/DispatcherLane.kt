package com.onesignal.common.threading

import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A lane of the dispatcher pools: the dispatcher requests run on and the executor that backs it.
 */
interface DispatcherLane {
    /** The dispatcher requests should run on. */
    val dispatcher: CoroutineDispatcher

    /**
     * The executor backing this lane, or null if none is available.
     */
    fun executor(): ThreadPoolExecutor?

    /**
     * Status of this lane's executor for diagnostics/tests.
     */
    fun status(): String
}
