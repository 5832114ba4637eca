/*
 * Shows the movie's extra videos as a lazy-list item; picking one writes that video's YouTube
 * watch URL into the caller-owned extraTrailerUrl state.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.entities.TmdbVideo

@Composable
internal fun LazyItemScope.NetflixExtraVideosItem(
    movieDetails: MovieDetails,
    extraTrailerUrl: MutableState<String?>,
) {
    val videos = movieDetails.tmdbVideos
    // Remembered without keys, so the row always gets the same lambda, bound to the first
    // extraTrailerUrl state passed in.
    val onPlayExtra: (TmdbVideo) -> Unit =
        remember {
            { video: TmdbVideo ->
                extraTrailerUrl.value = "https://www.youtube.com/watch?v=${video.youtubeId}"
            }
        }
    ExtraVideosRow(videos, onPlayExtra)
}
