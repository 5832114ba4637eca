/*
 * Filters search results by type: each entry has a display label and matches movies by their
 * isSeries flag, with ALL accepting every movie.
 */
package com.eltarex.stream.presentation.screens.search

import com.eltarex.stream.data.entities.Movie

/** Filtro per tipo sui risultati della ricerca. */
enum class SearchTypeFilter(val label: String) {
    ALL("Tutti"),
    MOVIES("Film"),
    SERIES("Serie TV");

    fun matches(movie: Movie): Boolean = when (this) {
        ALL -> true
        MOVIES -> !movie.isSeries
        SERIES -> movie.isSeries
    }
}
