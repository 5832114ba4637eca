/*
 * Models the player screen as loading, failed, or done with movie details. By default, the done
 * state is not DAZN and has no live alternative stream ids.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.Immutable
import com.eltarex.stream.data.entities.MovieDetails

@Immutable
sealed class VideoPlayerScreenUiState {

    data object Loading : VideoPlayerScreenUiState()

    data class Done(
        val movieDetails: MovieDetails,
        val isDazn: Boolean = false,
        val liveAltStreamIds: List<Long> = emptyList(),
    ) : VideoPlayerScreenUiState()

    data object Error : VideoPlayerScreenUiState()
}
