package com.onesignal.features

/**
 * Contract for persisting the APP_STARTUP snapshot.
 */
interface IStartupFlagsStore {
    /**
     * Either method may throw, and callers must handle the failure.
     */
    @Throws(Exception::class)
    fun read(): Set<String>?

    @Throws(Exception::class)
    fun write(keys: Set<String>)
}
