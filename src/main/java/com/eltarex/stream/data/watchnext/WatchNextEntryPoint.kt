package com.eltarex.stream.data.watchnext

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point for resolving [WatchNextRepository] outside of injected classes.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WatchNextEntryPoint {
    /**
     * Returns the app-wide singleton, the same instance Hilt injects elsewhere.
     */
    fun watchNextRepository(): WatchNextRepository
}
