package com.eltarex.stream.data.api

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt EntryPoint to obtain the [EltarexApi] instance from the
 * SingletonComponent without constructor injection.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface EltarexApiEntryPoint {
    /**
     * For code without constructor injection; it resolves from the application-scoped graph.
     */
    fun eltarexApi(): EltarexApi
}
