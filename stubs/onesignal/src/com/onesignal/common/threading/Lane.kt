// Stand-in for symbols of a newer OneSignal SDK than the served 5.1.20, written from the calls of
// the com.onesignal files in src/main/java; only the members those files use.
package com.onesignal.common.threading

import com.onesignal.debug.internal.logging.Logging
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The four OneSignal pools, with their executor sizes. */
enum class Lane(val core: Int, val max: Int, val queueCapacity: Int) {
    IO(2, 3, 200),
    DEFAULT(2, 3, 200),
    SERIAL_IO(1, 1, Int.MAX_VALUE),
    INGRESS(1, 1, Int.MAX_VALUE),
    ;

    /** Used when the lane's own executor can't be built; the serial lanes stay serial. */
    fun fallbackDispatcher(): CoroutineDispatcher =
        when (this) {
            IO -> Dispatchers.IO
            DEFAULT -> Dispatchers.Default
            SERIAL_IO, INGRESS -> Dispatchers.IO.limitedParallelism(1)
        }
}

/** Names the lane's threads "OneSignal-<lane>-<n>". */
internal class LaneThreadFactory(private val lane: Lane) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread = Thread(r, "$BASE_THREAD_NAME-${lane.name}-${count.incrementAndGet()}")
}

/** Start-up timing points of the pools (the served SDK records none). */
object StartupTimeline {
    fun <T> mainBuildingLane(block: () -> T): T = block()

    fun laneReady(lane: Lane) = Unit
}

object OneSignalDispatchers {
    fun logFailure(message: String, t: Throwable) = Logging.warn("OneSignalDispatchers: $message", t)
}
