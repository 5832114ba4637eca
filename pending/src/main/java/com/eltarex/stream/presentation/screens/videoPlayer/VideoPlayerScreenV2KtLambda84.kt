/*
 * Binds the ExoPlayer, the view model, the movie details and two state holders into a no-argument
 * callback that forwards them unchanged to lambda84 on each call.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.entities.MovieDetails

internal class VideoPlayerScreenV2KtLambda84(private val player: ExoPlayer, private val model: VideoPlayerScreenViewModel, private val details: MovieDetails, private val state: MutableState<Int>, private val selectedIndex: MutableIntState) : Function0<kotlin.Unit> {
    override fun invoke() {
      lambda84(player, model, details, state, selectedIndex)
    }
  }
