package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerTextGuard

import okhttp3.OkHttpClient

/**
 * Carica la posizione di resume di un episodio, arma l'intro e applica il
 * MediaItem. resumeKey = movie.id + #ep<idx> per serie multi-episodio
 * (nessuna collisione tra episodi), movie.id per i singoli.
 * Una posizione salvata entro i primi 5s riparte da 0.
 *
 * Deve girare in una coroutine (loadResumePosition sospende e restituisce
 * la posizione in millisecondi).
 */
suspend fun loadResumeAndApply(
    player: ExoPlayer,
    playerHttp: OkHttpClient,
    viewModel: VideoPlayerScreenViewModel,
    movie: MovieDetails,
    idx: Int,
    ep: EpisodeStream,
    introEligible: Boolean,
    introActive: MutableState<Boolean>,
    textGuard: PlayerTextGuard,
    liveFmtFallbackTried: MutableState<Boolean>,
    liveConnRetries: MutableIntState,
    vodHlsRetryTried: MutableState<Boolean>,
    vodNetRetries: MutableIntState,
    vodEndRetries: MutableIntState,
    spuriousEnd: MutableState<Boolean>,
    liveStartedAt: MutableLongState,
) {
    // A series with more than one episode gets a per-episode key such as "id#ep2", so each episode
    // keeps its own position. A single item keeps the plain movie id.
    val resumeKey = if (movie.episodes.size > 1) "${movie.id}#ep$idx" else movie.id
    val saved = viewModel.loadResumePosition(resumeKey)
    // A position at or below 5000 ms restarts from 0. For example, 4800 becomes 0 and 5001 is
    // kept.
    val start = (saved ?: 0L).let { if (it > 5_000L) it else 0L }
    // The intro is armed before applyMediaItem, which receives the introActive state already
    // updated for this episode.
    armIntro(introEligible, viewModel, introActive)
    // Subtitles are always null here, so a newly loaded episode starts without an external
    // subtitle track.
    applyMediaItem(
        player = player, playerHttp = playerHttp, movie = movie, textGuard = textGuard,
        currentVideoUri = ep.url, currentSubtitleUrl = null, startAtMs = start,
        liveFmtFallbackTried = liveFmtFallbackTried, liveConnRetries = liveConnRetries,
        vodHlsRetryTried = vodHlsRetryTried, vodNetRetries = vodNetRetries,
        vodEndRetries = vodEndRetries, spuriousEnd = spuriousEnd,
        liveStartedAt = liveStartedAt, introActive = introActive,
    )
}
