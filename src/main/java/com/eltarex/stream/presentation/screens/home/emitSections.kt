/*
 * Emits lastSections, as last written by storeSections, to the given collector, suspending during
 * emit.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.repositories.HomeSection

internal suspend fun HomeScreeViewModel.emitSections(
    collector : kotlinx.coroutines.flow.FlowCollector<List<HomeSection>>
) {
    collector.emit(lastSections)
}
