/*
 * Renders the lazy-list item at index as a chip for the season at that position in
 * details.requestSeasons. The chip is marked selected when the shared selected season equals its
 * number, and clicking it stores that number.
 */
package com.eltarex.stream.presentation.screens.request

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltarex.stream.data.entities.MovieDetails

// Chip for one requestable season; the pair is (season number, episode count)
internal class SeasonItem(
    private val details: MovieDetails,
    private val selectedSeasonState: MutableState<Int?>
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val pair = details.requestSeasons[index]
        val seasonNumber = pair.component1()
        val episodeCount = pair.component2()
        // A count of 0 or less drops the episode part: (2, 8) gives "Stagione 2 · 8 ep.", while
        // (3, 0) gives "Stagione 3".
        val chipLabel = if (episodeCount > 0) {
            "Stagione " + seasonNumber + " \u00b7 " + episodeCount + " ep."
        } else {
            "Stagione " + seasonNumber
        }
        val selected = selectedSeasonState.value == seasonNumber
        val chipSelected = selected
        val clickAction: () -> Unit = { selectedSeasonState.value = seasonNumber }
        SeasonChip(chipLabel, chipSelected, clickAction)
    }
}
