package com.onesignal.common.threading

import java.util.concurrent.ThreadPoolExecutor

/**
 * Test hooks for coordinating thread timing in tests.
 */
object DispatcherTestHooks {
    /** Called just before a lane attempts to create its executor. */
    @Volatile
    var beforeLaneCreate: ((String) -> Unit)? = null

    /** Called immediately after a lane executor is created. */
    @Volatile
    var afterExecutorCreate: ((String, ThreadPoolExecutor?) -> Unit)? = null

    /** Called before a lane creates its fallback. */
    @Volatile
    var beforeFallbackCreate: ((String) -> Unit)? = null

    /** Called before a lane is lazily warmed. */
    @Volatile
    var beforeLazyWarm: ((String) -> Unit)? = null

    /** Called before a lazy prewarm starts. */
    @Volatile
    var beforeLazyPrewarmStart: (() -> Unit)? = null

    /** Called before the pool choice is made. */
    @Volatile
    var beforePoolChoice: (() -> Unit)? = null

    /** Called during the handoff of a pool choice. */
    @Volatile
    var duringChoiceHandoff: (() -> Unit)? = null

    /**
     * This clears every hook so callbacks installed by one test cannot fire in the next. The hooks
     * are volatile, so lane threads see these nulls.
     */
    fun reset() {
        beforeLaneCreate = null
        afterExecutorCreate = null
        beforeFallbackCreate = null
        beforeLazyWarm = null
        beforeLazyPrewarmStart = null
        beforePoolChoice = null
        duringChoiceHandoff = null
    }
}
