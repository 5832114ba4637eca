/*
 * Collects a flow of Unit and calls onLogout once for each value emitted.
 */
package com.eltarex.stream.presentation.screens.dashboard

import kotlinx.coroutines.flow.FlowCollector

internal class LogoutCollector<T>(private val onLogout: () -> Unit) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        onLogout()
    }
}
