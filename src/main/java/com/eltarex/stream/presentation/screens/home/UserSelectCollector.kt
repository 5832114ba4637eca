package com.eltarex.stream.presentation.screens.home

import androidx.compose.runtime.State

import kotlinx.coroutines.flow.FlowCollector

/** Forwards page indices that differ from the latest selected index. */
internal class UserSelectCollector(
    private val onUserSelect: (Int) -> Unit,
    private val latestIndex: State<Int>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // latestIndex is read at each emit, so the already-selected page is never reported again.
        if (value != latestIndex.value) {
            onUserSelect(value)
        }
    }
}
