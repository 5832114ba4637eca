/*
 * Turns an index-and-item key function into an index-only one by looking the item up first.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import com.eltarex.stream.data.entities.EpisodeStream

internal class EpisodesItemKeyFunction(
    private val key: (Int, EpisodeStream) -> Any,
    private val items: List<EpisodeStream>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
