package com.eltarex.stream.presentation.screens.search

import com.eltarex.stream.data.entities.Movie

/** Stato della ricerca: a riposo, in corso, fallita o conclusa con i risultati. */
sealed interface SearchState {
    data object Idle : SearchState

    data object Searching : SearchState

    data object Error : SearchState

    /** [requestable]: titoli non ancora nel catalogo che si possono richiedere. */
    data class Done(
        val results: List<Movie>,
        val requestable: List<Movie> = emptyList(),
    ) : SearchState
}
