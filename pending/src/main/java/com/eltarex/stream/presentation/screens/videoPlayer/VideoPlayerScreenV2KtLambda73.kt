/*
 * Binds the same nineteen captured values as the Long-and-two-String callbacks in this package,
 * but exposes a callback taking a LiveChannelDto and a String, forwarding all captures and then
 * both arguments to lambda73. The state holders are references, so updates made by lambda73 are
 * visible to anything else holding them.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerTextGuard
import okhttp3.OkHttpClient

internal class VideoPlayerScreenV2KtLambda73(private val showControls: MutableState<Int>, private val showSettings: MutableState<Int>, private val isTv: Boolean, private val prefs: SharedPreferences, private val subtitleSelection: MutableState<Int>, private val details: MovieDetails, private val textGuard: PlayerTextGuard, private val player: ExoPlayer, private val pendingSeek: MutableState<Long>, private val selectedServer: MutableIntState, private val errorMessage: MutableState<String?>, private val retryCount: MutableIntState, private val qualityIndex: MutableIntState, private val isBuffering: MutableState<Int>, private val client: OkHttpClient, private val positionMs: MutableLongState, private val loadedUrl: MutableState<String?>, private val subtitleUrl: MutableState<String?>, private val audioTrack: MutableState<String?>) : Function2<LiveChannelDto, kotlin.String, kotlin.Unit> {
    override fun invoke(p1: LiveChannelDto, p2: kotlin.String) {
      // Both parameters are non-null Kotlin types, so Kotlin callers cannot hand a missing channel
      // or String here; the channel arrives as p1 and the String as p2, after all nineteen
      // captures.
      lambda73(showControls, showSettings, isTv, prefs, subtitleSelection, details, textGuard, player, pendingSeek, selectedServer, errorMessage, retryCount, qualityIndex, isBuffering, client, positionMs, loadedUrl, subtitleUrl, audioTrack, p1, p2)
    }
  }
