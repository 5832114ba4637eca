package com.eltarex.stream.presentation.screens.videoPlayer

/**
 * Always yields null, so every episode row shares one content type.
 */
private class EpisodesContentTypeFunction(
    private val items: List<SeriesEpisode>,
) : (Int) -> Any? {
    // Items have no content type; the lookup only checks the index.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
