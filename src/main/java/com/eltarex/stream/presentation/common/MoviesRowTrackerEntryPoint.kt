/*
 * Hilt entry point installed in SingletonComponent, letting code outside injection obtain the
 * LastClickedTracker through EntryPoints.
 */
package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.navigation.LastClickedTracker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface MoviesRowTrackerEntryPoint {
    fun lastClickedTracker(): LastClickedTracker
}
