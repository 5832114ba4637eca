/*
 * Binds nineteen values into a callback that takes one Int and forwards them all to lambda68 with
 * the Int last; most are Compose state holders, plus the ExoPlayer, an OkHttpClient and the view
 * model. The holders are shared references, so whatever lambda68 writes into them is seen by every
 * other holder of the same objects, such as the composable that reads them.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerTextGuard
import okhttp3.OkHttpClient

internal class VideoPlayerScreenV2KtLambda68(private val details: MovieDetails, private val selectedIndex: MutableIntState, private val controlsVisible: MutableState<Int>, private val showSettings: MutableState<Int>, private val isSeeking: MutableState<Int>, private val errorMessage: MutableState<String?>, private val model: VideoPlayerScreenViewModel, private val isTv: Boolean, private val pendingSeek: MutableState<Long>, private val textGuard: PlayerTextGuard, private val player: ExoPlayer, private val bufferingState: MutableState<Int>, private val retryCount: MutableIntState, private val loadedUrl: MutableState<String?>, private val qualityIndex: MutableIntState, private val serverIndex: MutableIntState, private val subtitleState: MutableState<Int>, private val client: OkHttpClient, private val positionMs: MutableLongState) : Function1<kotlin.Int, kotlin.Unit> {
    override fun invoke(p1: kotlin.Int) {
      // Argument order must match lambda68's parameter list exactly, and several neighbouring
      // parameters share a type (selectedIndex, controlsVisible, showSettings, isSeeking), so a
      // swap among them would still compile.
      lambda68(details, selectedIndex, controlsVisible, showSettings, isSeeking, errorMessage, model, isTv, pendingSeek, textGuard, player, bufferingState, retryCount, loadedUrl, qualityIndex, serverIndex, subtitleState, client, positionMs, p1)
    }
  }
