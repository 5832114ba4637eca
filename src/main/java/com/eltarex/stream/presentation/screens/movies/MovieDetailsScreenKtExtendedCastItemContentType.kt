package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.MovieCast

// Wrapper for lambda/internal function; every cast item has a null content type
private class MovieDetailsScreenKtExtendedCastItemContentType(
    private val items: List<MovieCast>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The item is read only for its bounds check. An out-of-range index throws before null
        // returns.
        items[index]
        return null
    }
}
