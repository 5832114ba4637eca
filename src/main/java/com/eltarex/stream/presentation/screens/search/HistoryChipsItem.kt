/*
 * Holds the search history and its two callbacks for one lazy list item; Content passes each
 * stored value unchanged to HistoryChipsRow, with searchMovies as onSearch and onClearHistory as
 * onClear.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * The list of recent queries. Clicking a chip runs it as a search.
 */
internal class HistoryChipsItem(
    private val history: List<String>,
    private val contentStart: Dp,
    private val contentEnd: Dp,
    private val searchMovies: (String) -> Unit,
    private val onClearHistory: () -> Unit,
) {
    /**
     * Declared as a LazyItemScope extension, so it can only be called from inside a lazy list item
     * block.
     */
    @Composable
    fun LazyItemScope.Content() {
        HistoryChipsRow(
            history = history,
            contentStart = contentStart,
            contentEnd = contentEnd,
            onSearch = searchMovies,
            onClear = onClearHistory
        )
    }
}
