/*
 * Binds nineteen values, among them the ExoPlayer, SharedPreferences, an OkHttpClient and many
 * Compose state holders, into a callback taking a Long and two Strings, and forwards them to
 * lambda70 with the three arguments last. State holders are passed as references, so any writes
 * lambda70 makes reach every other reader of the same holders, while isTv, prefs, details, player
 * and client stay the ones given at construction.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerTextGuard
import okhttp3.OkHttpClient

internal class VideoPlayerScreenV2KtLambda70(private val showControls: MutableState<Int>, private val showSettings: MutableState<Int>, private val isTv: Boolean, private val prefs: SharedPreferences, private val subtitleSelection: MutableState<Int>, private val details: MovieDetails, private val textGuard: PlayerTextGuard, private val player: ExoPlayer, private val pendingSeek: MutableState<Long>, private val selectedServer: MutableIntState, private val errorMessage: MutableState<String?>, private val retryCount: MutableIntState, private val qualityIndex: MutableIntState, private val isBuffering: MutableState<Int>, private val client: OkHttpClient, private val positionMs: MutableLongState, private val loadedUrl: MutableState<String?>, private val subtitleUrl: MutableState<String?>, private val audioTrack: MutableState<String?>) : Function3<kotlin.Long, kotlin.String, kotlin.String, kotlin.Unit> {
    override fun invoke(p1: kotlin.Long, p2: kotlin.String, p3: kotlin.String) {
      // VideoPlayerScreenV2KtLambda75 has the same constructor and invoke signature but calls
      // lambda75, so the two are interchangeable by type only.
      lambda70(showControls, showSettings, isTv, prefs, subtitleSelection, details, textGuard, player, pendingSeek, selectedServer, errorMessage, retryCount, qualityIndex, isBuffering, client, positionMs, loadedUrl, subtitleUrl, audioTrack, p1, p2, p3)
    }
  }
