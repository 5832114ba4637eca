package com.eltarex.stream.presentation.screens.home

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles a refresh failure by emitting nothing; the error is only logged.
 */
internal suspend fun logRefreshFailure(flowCollector: FlowCollector<HomeScreenUiState>, th: Throwable): Unit {
    // Conserver le dernier état bon affiché (on ne fait que logger)
    Log.w("HomeVM", "Refresh failed (continue showing last data): ${th.message}");
}
