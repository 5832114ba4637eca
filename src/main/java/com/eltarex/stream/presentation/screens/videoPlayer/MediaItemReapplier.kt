/*
 * Turns each emission of a Unit flow into a reload of the player. The collector holds the caller's
 * shared Compose state objects. On every emit it reads the current video URI, subtitle URL and
 * position, then passes them to applyMediaItem with the player, the HTTP client and the retry and
 * intro state.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerTextGuard

import kotlinx.coroutines.flow.FlowCollector

import okhttp3.OkHttpClient

/** Ad ogni emissione ri-applica il MediaItem corrente con URL video,
 * URL sottotitoli e posizione attuali.
 */
class MediaItemReapplier(
    private val currentVideoUri: MutableState<String>,
    private val subtitleUrl: MutableState<String?>,
    private val position: MutableLongState,
    private val movie: MovieDetails,
    private val textGuard: PlayerTextGuard,
    private val player: ExoPlayer,
    private val liveFmtFallbackTried: MutableState<Boolean>,
    private val liveConnRetries: MutableIntState,
    private val vodHlsRetryTried: MutableState<Boolean>,
    private val vodNetRetries: MutableIntState,
    private val vodEndRetries: MutableIntState,
    private val spuriousEnd: MutableState<Boolean>,
    private val playerHttp: OkHttpClient,
    private val liveStartedAt: MutableLongState,
    private val introActive: MutableState<Boolean>,
) : FlowCollector<Unit> {
    /**
     * The emitted Unit carries no data and only acts as a trigger. Values are read from the state
     * holders at emit time, so a subtitle URL changed before the emission is the one applied.
     */
    override suspend fun emit(value: Unit) {
        // position.longValue becomes startAtMs, so the reloaded item starts where playback
        // currently is. Retry counters and flags are passed as the state objects themselves, not
        // their values, so applyMediaItem works on the same instances the rest of the player
        // screen uses.
        applyMediaItem(
            player = player,
            playerHttp = playerHttp,
            movie = movie,
            textGuard = textGuard,
            currentVideoUri = currentVideoUri.value,
            currentSubtitleUrl = subtitleUrl.value,
            startAtMs = position.longValue,
            liveFmtFallbackTried = liveFmtFallbackTried,
            liveConnRetries = liveConnRetries,
            vodHlsRetryTried = vodHlsRetryTried,
            vodNetRetries = vodNetRetries,
            vodEndRetries = vodEndRetries,
            spuriousEnd = spuriousEnd,
            liveStartedAt = liveStartedAt,
            introActive = introActive,
        )
    }
}
