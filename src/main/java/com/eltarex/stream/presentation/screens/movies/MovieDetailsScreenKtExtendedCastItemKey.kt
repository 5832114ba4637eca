/*
 * Produces a list item key for an index by passing the index and that cast member to key.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.MovieCast

// Wrapper for lambda/internal function
private class MovieDetailsScreenKtExtendedCastItemKey(
    private val key: Function2<Int, MovieCast, Any>,
    private val items: List<MovieCast>
) : Function1<Int, Any> {
    /**
     * An out-of-range index throws before key runs.
     */
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
