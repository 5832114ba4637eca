package com.onesignal.common.threading

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Common infrastructure shared by the dispatcher lanes: the dedicated thread pools the lanes
 * execute on.
 */
internal const val BASE_THREAD_NAME = "OneSignal"

private const val POOL_MAX = 3

private const val BOUNDED_QUEUE = 200

private const val KEEP_ALIVE_SECONDS = 30L

/** Creates a dedicated executor sized and named after the given lane. */
internal fun newLaneExecutor(lane: Lane): ThreadPoolExecutor =
    ThreadPoolExecutor(
        lane.core,
        lane.max,
        KEEP_ALIVE_SECONDS,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(lane.queueCapacity),
        LaneThreadFactory(lane),
    ).apply {
        // Core threads never time out. The 30-second keep-alive only reclaims threads above core,
        // which start only once the queue is full.
        allowCoreThreadTimeOut(false)
    }
