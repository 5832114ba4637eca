/*
 * Sends the view model's lastFeatured value to the collector as is, so collectors receive whatever
 * list was cached last.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HomeScreeViewModel.emitLastFeatured(flowCollector: FlowCollector<List<Movie>>): Unit {
    // Émettre la dernière liste connue
    flowCollector.emit(lastFeatured);
}
