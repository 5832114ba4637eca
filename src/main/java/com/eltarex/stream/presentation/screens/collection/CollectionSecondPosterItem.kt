/*
 * Does the same as CollectionPosterItem: it renders the ranked poster card for one collection
 * entry at a grid position and forwards a click as a Movie to the supplied callback.
 */
package com.eltarex.stream.presentation.screens.collection

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.api.dto.CollectionDto
import com.eltarex.stream.data.entities.Movie

internal class CollectionSecondPosterItem(private val data: CollectionDto, private val onMovieClick: (Movie) -> Unit) {
    @Composable operator fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // An index outside data.items makes this lookup throw.
        val item = data.items[index]
        // Adding one turns the zero-based index into a rank, so index 4 displays 5.
        CollectionPosterCard(item.title, item.posterUrl, index + 1) {
            // Builds a minimal Movie from the collection item; remaining fields use their defaults
            onMovieClick(Movie(item.id.toString(), "", null, item.posterUrl ?: "", item.title, "", item.backdropUrl ?: ""))
        }
    }
}
