/*
 * Turns a profile id into the home layout store's order flow and forwards every value from it; a
 * null id yields one empty list instead, so downstream still receives a value.
 */
package com.eltarex.stream.presentation.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class OrderFlowTransform(private val model: HomeScreeViewModel) : suspend (FlowCollector<Any?>, String?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>, profileId: String?) {
        collector.emitAll(if (profileId == null) flowOf(emptyList<String>()) else model.homeLayoutStore.orderFlow(profileId))
    }
}
