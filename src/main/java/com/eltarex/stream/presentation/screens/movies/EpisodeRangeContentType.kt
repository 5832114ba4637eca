/*
 * Gives every episode-range index a null content type; invalid indices throw.
 */
package com.eltarex.stream.presentation.screens.movies

private class EpisodeRangeContentType(
    private val items: List<IntRange>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index].let { null }
}
