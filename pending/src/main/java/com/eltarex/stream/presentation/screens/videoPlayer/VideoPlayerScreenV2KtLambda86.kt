/*
 * Binds sixteen values, among them the view model, the ExoPlayer, an OkHttpClient and position and
 * duration holders, into a no-argument callback that forwards them in constructor order to
 * lambda86 each time it is invoked. Because positionMs, durationMs and the other holders are
 * references, lambda86 reads their values as they are at call time rather than as they were when
 * the object was built.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerTextGuard
import okhttp3.OkHttpClient

internal class VideoPlayerScreenV2KtLambda86(private val model: VideoPlayerScreenViewModel, private val showControls: MutableState<Int>, private val showSettings: MutableState<Int>, private val positionMs: MutableLongState, private val details: MovieDetails, private val textGuard: PlayerTextGuard, private val player: ExoPlayer, private val pendingSeek: MutableState<Long>, private val selectedServer: MutableIntState, private val errorMessage: MutableState<String?>, private val retryCount: MutableIntState, private val qualityIndex: MutableIntState, private val isBuffering: MutableState<Int>, private val client: OkHttpClient, private val durationMs: MutableLongState, private val loadedUrl: MutableState<String?>) : Function0<kotlin.Unit> {
    override fun invoke() {
      lambda86(model, showControls, showSettings, positionMs, details, textGuard, player, pendingSeek, selectedServer, errorMessage, retryCount, qualityIndex, isBuffering, client, durationMs, loadedUrl)
    }
  }
