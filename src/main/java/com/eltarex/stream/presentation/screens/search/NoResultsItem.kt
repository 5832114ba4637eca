/*
 * Shows the empty-result message for the current query, picking one of two wordings depending on
 * whether any requestable movies were passed in.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltarex.stream.data.entities.Movie

internal class NoResultsItem(
    private val requestable: List<Movie>,
    private val searchQueryState: MutableState<String>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        item: LazyItemScope,
    ) {
        // A non-empty requestable list switches both title and subtitle to the variant that
        // invites a request below. Otherwise it says there are no results and suggests another
        // title. The query is read from the shared state on each composition.
        SearchMessageState(
            icon = "🔍",
            title = if (requestable.isNotEmpty()) {
                "“${searchQueryState.value}” non è ancora su Eltarex"
            } else {
                "Nessun risultato per “${searchQueryState.value}”"
            },
            subtitle = if (requestable.isNotEmpty()) {
                "Richiedilo qui sotto: lo aggiungiamo in pochi minuti."
            } else {
                "Prova con un altro titolo o controlla l'ortografia."
            },
        )
    }
}
