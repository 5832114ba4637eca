/*
 * Adapts a span function that takes the span scope, an index and a movie to the two-argument form
 * a lazy grid takes. It fetches the movie from items by index and passes the scope as the
 * receiver, so the function can read values such as maxLineSpan.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.eltarex.stream.data.entities.Movie

/** Span indicizzato per la grid della detail. */
internal class IndexedItemSpan(
    private val span: LazyGridItemSpanScope.(index: Int, movie: Movie) -> GridItemSpan,
    private val items: List<Movie>,
) : (LazyGridItemSpanScope, kotlin.Int) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope, p2: kotlin.Int): GridItemSpan = span(p1, p2, items[p2])
}
