/*
 * Emits the view model's stored lastFeatured list to the collector, whatever Throwable is passed
 * in.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

internal suspend fun HomeScreeViewModel.emitFeaturedOnError(
    collector : kotlinx.coroutines.flow.FlowCollector<List<Movie>>,
    t : Throwable
) {
    collector.emit(lastFeatured)
}
