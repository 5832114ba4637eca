/*
 * Adapts a per-movie span function to the index-based grid form by fetching the movie at each
 * index and passing the span scope through unchanged.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.eltarex.stream.data.entities.Movie

class ActorMoviesCompactSpanLookup(
    private val span: (LazyGridItemSpanScope, Movie) -> GridItemSpan,
    private val items: List<Movie>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
