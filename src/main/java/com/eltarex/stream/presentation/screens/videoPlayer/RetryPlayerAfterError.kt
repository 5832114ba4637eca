/*
 * Reloads the player after an error. It waits for the given delay, then rebuilds the media item
 * from the current video and subtitle URLs, starting at the given position and marked as a retry.
 * The retry counters and flags are not read here; they are passed through to applyMediaItem as
 * mutable state.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerTextGuard

import kotlinx.coroutines.delay

import okhttp3.OkHttpClient

internal suspend fun retryPlayerAfterError(
    wait: Long,
    pos: Long,
    currentVideoUri: MutableState<String>,
    subtitleUrl: MutableState<String?>,
    movie: MovieDetails,
    textGuard: PlayerTextGuard,
    player: ExoPlayer,
    liveFmtFallbackTried: MutableState<Boolean>,
    liveConnRetries: MutableIntState,
    vodHlsRetryTried: MutableState<Boolean>,
    vodNetRetries: MutableIntState,
    vodEndRetries: MutableIntState,
    spuriousEnd: MutableState<Boolean>,
    playerHttp: OkHttpClient,
    liveStartedAt: MutableLongState,
    introActive: MutableState<Boolean>,
) {
    // delay suspends, so the wait can be cancelled. Both URLs are read only after the wait ends,
    // so any change made meanwhile is used.
    delay(wait)
    // Any exception from rebuilding the item is discarded, so a failed retry ends silently here.
    runCatching {
        applyMediaItem(
            movie = movie,
            textGuard = textGuard,
            player = player,
            liveFmtFallbackTried = liveFmtFallbackTried,
            liveConnRetries = liveConnRetries,
            vodHlsRetryTried = vodHlsRetryTried,
            vodNetRetries = vodNetRetries,
            vodEndRetries = vodEndRetries,
            spuriousEnd = spuriousEnd,
            playerHttp = playerHttp,
            liveStartedAt = liveStartedAt,
            introActive = introActive,
            currentVideoUri = currentVideoUri.value,
            currentSubtitleUrl = subtitleUrl.value,
            startAtMs = pos,
            isRetry = true,
        )
    }
}
