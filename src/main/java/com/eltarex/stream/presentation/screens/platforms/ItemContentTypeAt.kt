/*
 * Maps an index to a content type by applying contentType to the movie at that index in items.
 */
package com.eltarex.stream.presentation.screens.platforms

import com.eltarex.stream.data.entities.Movie

internal class ItemContentTypeAt(private val contentType: (Movie) -> Any?, private val items: List<Movie>) :
    (kotlin.Int) -> kotlin.Any? {
    override fun invoke(p1: kotlin.Int): kotlin.Any? = contentType(items[p1])
}
