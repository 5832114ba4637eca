/*
 * A click handler for a single mood result. It turns the result DTO into a Movie and passes it to
 * onMovieClick.
 */
package com.eltarex.stream.presentation.screens.mood

import com.eltarex.stream.data.api.dto.MoodItemDto
import com.eltarex.stream.data.entities.Movie

/** Lambda class per click su item dei risultati mood. */
internal class MoodMovieClick(
    private val onMovieClick: (Movie) -> Unit,
    private val item: MoodItemDto,
) : () -> Unit {
    override fun invoke() {
        // The numeric id becomes a string. The second field is empty and the third is null. A null
        // poster, reason or backdrop becomes "", and the title goes through unchanged.
        onMovieClick(
            Movie(
                item.id.toString(),
                "",
                null,
                item.posterUrl ?: "",
                item.title,
                item.reason ?: "",
                item.backdropUrl ?: "",
            )
        )
    }
}
