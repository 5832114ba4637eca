package com.eltarex.stream.presentation.screens.categories

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the state on each call, so the newest count is compared.
 */
private fun compactCountValue(count: State<Int>): Int = count.value

private fun compactLoadMoreAction(loadMore: State<() -> Unit>): () -> Unit = loadMore.value

// Requests the next page once the observed index comes within two rows of the end.
internal class CompactLoadMoreCollector(
    private val columns: Int,
    private val count: State<Int>,
    private val loadMore: State<() -> Unit>,
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // With 4 columns and count 40, indices 32 and above trigger; null or zero count never
        // does.
        if (value != null && compactCountValue(count) > 0 &&
            value >= compactCountValue(count) - columns * 2
        ) {
            compactLoadMoreAction(loadMore).invoke()
        }
    }
}
