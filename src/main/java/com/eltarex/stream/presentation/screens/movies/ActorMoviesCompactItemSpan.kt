/*
 * Adapts a per-movie span function to the index-based form a lazy grid uses, passing the span
 * scope through unchanged along with the movie at that index.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.eltarex.stream.data.entities.Movie

private class ActorMoviesCompactItemSpan(
    private val span: (LazyGridItemSpanScope, Movie) -> GridItemSpan,
    private val items: List<Movie>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override operator fun invoke(
        p1: LazyGridItemSpanScope,
        i: Int
    ): GridItemSpan {
        return span(p1, items[i])
    }
}
