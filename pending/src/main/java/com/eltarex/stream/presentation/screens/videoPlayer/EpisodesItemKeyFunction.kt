package com.eltarex.stream.presentation.screens.videoPlayer

private class EpisodesItemKeyFunction(
    private val key: (Int, SeriesEpisode) -> Any,
    private val items: List<SeriesEpisode>,
) : (Int) -> Any {
    /**
     * Maps a list index to the caller's key; an index outside items throws.
     */
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
