/*
 * Lists the movie's TMDB videos in a row, and when one is played it writes that video's YouTube
 * watch URL into the shared extraTrailerUrl state for an observer to act on.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltarex.stream.data.entities.MovieDetails

internal class TrailerItem(
    private val movieDetails: MovieDetails,
    private val extraTrailerUrl: MutableState<String?>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        ExtraVideosRow(
            videos = movieDetails.tmdbVideos,
            onPlay = { v ->
                extraTrailerUrl.value = "https://www.youtube.com/watch?v=${v.youtubeId}"
            },
        )
    }
}
