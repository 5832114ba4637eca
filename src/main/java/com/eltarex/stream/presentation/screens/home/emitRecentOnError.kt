package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.FlowCollector

/**
 * The error is not rethrown; collectors receive the cached lastRecent instead.
 */
internal suspend fun HomeScreeViewModel.emitRecentOnError(flowCollector: FlowCollector<List<Movie>>, th: Throwable): Unit {
    // ✅ En cas d'erreur, émettre la dernière liste connue
    flowCollector.emit(lastRecent);
}
