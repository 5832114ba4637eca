/*
 * Binds forty-two values into a function shaped for the effect block of Compose's
 * DisposableEffect: it takes the DisposableEffectScope and returns the DisposableEffectResult
 * produced by lambda92. Compose runs such a block when the effect enters composition and calls
 * dispose on the returned result when it leaves or its keys change. The captures mix Compose state
 * holders, which are shared references whose later writes are visible through them, with plain
 * values such as playlist, seenIds, titleText, subtitleUrl, audioUrl and isTv, whose references
 * stay as they were at construction.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.watchnext.WatchNextRepository
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerTextGuard
import okhttp3.OkHttpClient

/**
 * The WatchNextRepository, SharedPreferences, ExoPlayer and OkHttpClient are held in fields for
 * this object's whole lifetime, so they stay reachable as long as the object is.
 */
internal class VideoPlayerScreenV2KtLambda92(private val player: ExoPlayer, private val details: MovieDetails, private val repository: WatchNextRepository, private val controlsVisible: MutableState<Int>, private val showSettings: MutableState<Int>, private val isSeeking: MutableState<Int>, private val isPaused: MutableState<Int>, private val isFullscreen: MutableState<Int>, private val selectedIndex: MutableIntState, private val positionMs: MutableLongState, private val client: OkHttpClient, private val textGuard: PlayerTextGuard, private val bufferingState: MutableState<Int>, private val errorState: MutableState<String?>, private val retryCount: MutableIntState, private val qualityIndex: MutableIntState, private val loadedUrl: MutableState<String?>, private val durationMs: MutableLongState, private val watchedState: MutableState<Int>, private val playlist: List<LiveChannelDto>, private val seenIds: Set<String>, private val model: VideoPlayerScreenViewModel, private val titleText: String, private val ratingState: MutableState<String>, private val languageState: MutableState<String>, private val isTv: Boolean, private val prefs: SharedPreferences, private val lastSavedMs: MutableLongState, private val resumeMs: MutableLongState, private val subtitleState: MutableState<String?>, private val subtitleIndex: MutableIntState, private val subtitleUrl: String, private val audioUrl: String, private val audioState: MutableState<String?>, private val audioIndex: MutableIntState, private val speedState: MutableState<Float>, private val zoomState: MutableState<Int>, private val aspectState: MutableState<Int>, private val lockState: MutableState<Int>, private val nextState: MutableState<LiveChannelDto?>, private val previewState: MutableState<Int>, private val sleepState: MutableState<Int>) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
      // The scope goes last, after all forty-two captures, and lambda92's result is returned as
      // is, so whatever cleanup it builds is what Compose later disposes.
      return lambda92(player, details, repository, controlsVisible, showSettings, isSeeking, isPaused, isFullscreen, selectedIndex, positionMs, client, textGuard, bufferingState, errorState, retryCount, qualityIndex, loadedUrl, durationMs, watchedState, playlist, seenIds, model, titleText, ratingState, languageState, isTv, prefs, lastSavedMs, resumeMs, subtitleState, subtitleIndex, subtitleUrl, audioUrl, audioState, audioIndex, speedState, zoomState, aspectState, lockState, nextState, previewState, sleepState, p1)
    }
  }
