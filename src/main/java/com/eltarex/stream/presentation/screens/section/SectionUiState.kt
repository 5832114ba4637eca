/*
 * Models the section screen as either loading or ready; Ready carries the title, the recently seen
 * movies with their row label, the category rows and an optional section tree.
 */
package com.eltarex.stream.presentation.screens.section

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.data.repositories.SectionCategoryRow

/** Tillstånd för sektionsskärmen. */
sealed interface SectionUiState {
    /**
     * A singleton with no fields, so every Loading value is equal.
     */
    data object Loading : SectionUiState

    /**
     * Equality compares all fields, so a Ready with equal lists counts as unchanged.
     */
    data class Ready(
        val title: String,
        /** Etikett för "senast sedda"-raden. */
        val recentLabel: String,
        val recent: List<Movie>,
        val categoryRows: List<SectionCategoryRow>,
        /** Sektions-träd; tom lista som standard. */
        val sections: List<com.eltarex.stream.data.repositories.HomeSection> = emptyList(),
    ) : SectionUiState
}
