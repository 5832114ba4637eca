/*
 * Sort options for a movie list, each with a display label and its own ordering rule.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.Movie

internal enum class BrowseSortMode(val label: String) {
    DEFAULT("Predefinito"),
    NAME_AZ("Nome (A-Z)"),
    RECENT("Più recenti");

    fun sort(list: List<Movie>): List<Movie> = when (this) {
        DEFAULT -> list
        NAME_AZ -> list.sortedBy { it.name.trim().lowercase() }
        // The year is trimmed and cut to four characters before parsing, so "2019-05-01" sorts as
        // 2019. A null or non-numeric year maps to Int.MIN_VALUE and ends up last.
        RECENT -> list.sortedByDescending { it.year?.trim()?.take(4)?.toIntOrNull() ?: Int.MIN_VALUE }
    }
}
