// Stand-in for symbols of a newer OneSignal SDK than the served 5.1.20, written from the calls of
// the com.onesignal files in src/main/java; only the members those files use.
package com.onesignal.features

/** The flags enabled at app start, fixed for the process. */
class StartupFlags(val keys: Set<String>)

/** Reads the stored startup flags once and keeps them for its lifetime; an absent or unreadable store means all off. */
class StartupFlagsLatch {
    private var latched: StartupFlags? = null

    @Synchronized
    fun snapshot(store: () -> IStartupFlagsStore?): StartupFlags =
        latched ?: StartupFlags(runCatching { store()?.read() }.getOrNull() ?: emptySet()).also { latched = it }

    /** Stores the current flags for the next start; the latched snapshot stays as it is. */
    @Throws(Exception::class)
    fun mirror(store: IStartupFlagsStore, currentFlags: () -> List<String>) = store.write(currentFlags().toSet())
}
