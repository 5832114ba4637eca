package com.eltarex.stream.presentation.screens.videoPlayer

import com.eltarex.stream.data.entities.EpisodeStream

/**
 * Always yields null, so every episode row shares one content type.
 */
internal class EpisodesContentTypeFunction(
    private val items: List<EpisodeStream>,
) : (Int) -> Any? {
    // Items have no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
