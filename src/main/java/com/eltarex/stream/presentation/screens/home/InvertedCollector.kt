/*
 * Wraps a Boolean collector and forwards each emitted value negated, so true arrives as false.
 */
package com.eltarex.stream.presentation.screens.home

import kotlinx.coroutines.flow.FlowCollector

internal class InvertedCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector.emit(!value)
    }
}
