/*
 * Re-emits the view model's lastContinue cache, which storeLastContinue fills, to the given flow
 * collector.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HomeScreeViewModel.emitLastContinue(flowCollector: FlowCollector<List<Movie>>): Unit {
    // ✅ Émettre la dernière liste connue
    flowCollector.emit(lastContinue);
}
