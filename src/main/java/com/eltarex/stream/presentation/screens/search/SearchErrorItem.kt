/*
 * Shows a search-failure message with a retry action that reruns the search for the query held in
 * the shared state.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class SearchErrorItem(
    private val searchMovies: (String) -> Unit,
    private val searchQueryState: MutableState<String>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        item: LazyItemScope,
    ) {
        // The lambda reads searchQueryState.value when it is tapped, not when it is remembered, so
        // a retry uses the latest query text.
        SearchMessageState(
            icon = "⚠️",
            title = "Impossibile cercare ora",
            subtitle = "Controlla la connessione e riprova.",
            actionText = "Riprova",
            onAction = remember(searchMovies) { { searchMovies(searchQueryState.value) } },
        )
    }
}
