/*
 * Emits the stored lastLike list, as last written by storeLastLike, to the collector.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

internal suspend fun HomeScreeViewModel.emitLastLike(
    collector : kotlinx.coroutines.flow.FlowCollector<List<Movie>>
) {
    collector.emit(lastLike)
}
