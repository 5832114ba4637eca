/*
 * Each collection collects the wrapped flow through InvertedCollector, so every value reaches the
 * caller negated.
 */
package com.eltarex.stream.presentation.screens.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InvertedFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(InvertedCollector(collector))
    }
}
