/*
 * Re-emits lastRecent, the list storeLastRecent caches; emitRecentOnError emits the same value
 * when a load fails.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HomeScreeViewModel.emitLastRecent(flowCollector: FlowCollector<List<Movie>>): Unit {
    // ✅ Émettre la dernière liste connue
    flowCollector.emit(lastRecent);
}
