/*
 * Binds one TmdbVideo to a click callback as a no-argument function that calls the callback with
 * that video.
 */
package com.eltarex.stream.presentation.screens.movies

internal class ExtraVideoClick(
    private val onVideoClick: (com.eltarex.stream.data.entities.TmdbVideo) -> Unit,
    private val video: com.eltarex.stream.data.entities.TmdbVideo,
) : () -> Unit {
    override fun invoke() = onVideoClick(video)
}
