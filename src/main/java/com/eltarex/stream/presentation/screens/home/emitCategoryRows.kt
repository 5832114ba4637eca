/*
 * Sends the view model's stored lastCategoryRows to the collector; emit suspends until the
 * collector takes it.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

internal suspend fun HomeScreeViewModel.emitCategoryRows(
    collector : kotlinx.coroutines.flow.FlowCollector<List<Pair<String, List<Movie>>>>
) {
    collector.emit(lastCategoryRows)
}
