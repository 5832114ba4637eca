/*
 * Draws the cast member at the given index of the held list as a CastCard and ignores the lazy
 * item scope; an index outside the list throws.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.MovieCast

internal class CastRowItemFunction(private val items: List<MovieCast>) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        val cast = items[index]
        CastCard(cast)
    }
}
