package com.onesignal.core.internal.features

import android.content.Context
import android.util.Log
import com.onesignal.common.AppContext
import com.onesignal.features.IStartupFlagsStore
import com.onesignal.features.StartupFlags
import com.onesignal.features.StartupFlagsLatch

/**
 * Process-wide holder of the startup flags [StartupFlagsLatch], backed by
 * [PrefsStartupFlagsStore].
 */
object StartupFlagsCache {
    /**
     * This is volatile because setSnapshotForTest swaps the latch, and other threads must see the
     * new one.
     */
    @Volatile
    private var latch = StartupFlagsLatch()

    /**
     * The context lambda only runs when the latch asks for a store. A null result falls back to
     * AppContext.get().
     */
    fun snapshot(context: () -> Context?): StartupFlags =
        latch.snapshot { storeFor(context() ?: AppContext.get()) }

    /**
     * A null context yields a null store and an error log instead of an exception.
     */
    private fun storeFor(context: Context?): IStartupFlagsStore? {
        if (context == null) {
            Log.e("OneSignal", "startup flags: no application context, all off for this process")
        }
        return context?.let { PrefsStartupFlagsStore(it) }
    }

    /** Durably stores the currently enabled flags through the process latch. */
    @Throws(Exception::class)
    fun write(
        context: Context,
        currentFlags: () -> List<String>
    ) = latch.mirror(PrefsStartupFlagsStore(context), currentFlags)

    /** Reads the stored flags with a fresh latch, leaving the process latch untouched. */
    internal fun readFile(context: Context?): StartupFlags =
        StartupFlagsLatch().snapshot { context?.let { PrefsStartupFlagsStore(it) } }

    internal fun setSnapshotForTest(flags: StartupFlags?) {
        // Resets the process-local commit-failure marker together with the latch.
        PrefsStartupFlagsStore.commitFailed = false
        // If flags is null, the new latch is left without a snapshot.
        latch = StartupFlagsLatch().apply {
            if (flags != null) {
                snapshot { FixedStore(flags.keys) }
            }
        }
    }

    /**
     * This store returns a fixed key set and ignores writes.
     */
    class FixedStore(private val keys: Set<String>) : IStartupFlagsStore {
        override fun read(): Set<String> = keys

        override fun write(keys: Set<String>) = Unit
    }
}
