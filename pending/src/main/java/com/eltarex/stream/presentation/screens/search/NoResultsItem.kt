package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.eltarex.stream.data.entities.Movie
import kotlin.jvm.functions.Function3

/**
 * Message for a search with no results. A non-empty requestable list switches both the title and
 * the subtitle to the prompt for requesting the title.
 */
internal class NoResultsItem(
    private val requestable: List<Movie>,
    private val searchQueryState: MutableState<String>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // With an empty query, the title shows empty quotes.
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
