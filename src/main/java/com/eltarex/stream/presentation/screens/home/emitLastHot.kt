/*
 * Emits the stored lastHot list to the collector, suspending until the collector accepts it.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

internal suspend fun HomeScreeViewModel.emitLastHot(
    collector : kotlinx.coroutines.flow.FlowCollector<List<Movie>>
) {
    collector.emit(lastHot)
}
