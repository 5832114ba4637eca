/*
 * Emits whatever storeSections last saved in lastSections to the collector, for any Throwable
 * passed in.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.repositories.HomeSection

internal suspend fun HomeScreeViewModel.emitSectionsOnError(
    collector : kotlinx.coroutines.flow.FlowCollector<List<HomeSection>>,
    t : Throwable
) {
    collector.emit(lastSections)
}
