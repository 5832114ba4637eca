package com.eltarex.stream.presentation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores each emitted start destination in App's start destination state.
 */
class AppStartDestinationCollector(
    private val startDestState: MutableState<StartDestination>,
) : FlowCollector<StartDestination> {
    /**
     * Each emission replaces the previous value, so the state only ever holds the latest
     * destination.
     */
    override suspend fun emit(value: StartDestination) {
        startDestState.value = value
    }
}
