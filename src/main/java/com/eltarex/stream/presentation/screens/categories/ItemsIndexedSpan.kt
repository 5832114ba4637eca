/*
 * Turns a span function that takes a scope, an index and a movie into one that takes a scope and
 * an index.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.eltarex.stream.data.entities.Movie

private class ItemsIndexedSpan(
    private val span: (LazyGridItemSpanScope, Int, Movie) -> GridItemSpan,
    private val items: List<Movie>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The movie is fetched from items first, so an index outside the list throws before span runs.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span.invoke(scope, index, items[index])
}
