package com.eltarex.stream.presentation.common

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.ui.compose.PlayerSurface
import androidx.tv.material3.Text
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.delay

/** Controls hide after this long without a key press. */
private const val CONTROLS_HIDE_MS = 4_000L

/**
 * Trailer a tutto schermo. [url] è un link YouTube (gli stream li risolve il backend,
 * `getTrailerStreams`) oppure l'indirizzo diretto del video. Back o ✕ chiudono.
 */
@Composable
fun TrailerOverlay(url: String, title: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val isMobile = isMobileDevice()
    val stream = remember(url) { mutableStateOf<TrailerStreamResult?>(null) }
    val failed = remember(url) { mutableStateOf(false) }
    LaunchedEffect(url) {
        val youtubeId = youtubeIdOf(url)
        if (youtubeId == null) {
            stream.value = TrailerStreamResult(url, null)
            return@LaunchedEffect
        }
        runCatching {
            EntryPointAccessors.fromApplication(context.applicationContext, TrailerApiEntryPoint::class.java)
                .eltarexApi()
                .getTrailerStreams(youtubeId)
        }.onSuccess { stream.value = TrailerStreamResult(it.videoUrl, it.audioUrl) }
            .onFailure { failed.value = true }
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        val player = remember { ExoPlayer.Builder(context).build() }
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(player) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_PAUSE) player.pause()
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            TrailerLifecycleDisposable(lifecycleOwner, observer, player)
        }
        DisposableEffect(player) {
            val listener = TrailerAutoStartListener(isMobile, player)
            player.addListener(listener)
            TrailerListenerDisposable(player, listener)
        }
        LaunchedEffect(stream.value) {
            val s = stream.value ?: return@LaunchedEffect
            val factory = DefaultMediaSourceFactory(context)
            val video = factory.createMediaSource(MediaItem.fromUri(Uri.parse(s.videoUrl)))
            val audioUrl = s.audioUrl
            player.setMediaSource(
                if (audioUrl.isNullOrBlank()) video
                else MergingMediaSource(video, factory.createMediaSource(MediaItem.fromUri(Uri.parse(audioUrl)))),
            )
            player.prepare()
            player.playWhenReady = true
        }

        val showControls = remember { mutableStateOf(true) }
        val controlsTick = remember { mutableStateOf(0) }
        val closeFR = remember { FocusRequester() }
        LaunchedEffect(showControls.value, controlsTick.value) {
            if (showControls.value) {
                runCatching { closeFR.requestFocus() }
                delay(CONTROLS_HIDE_MS)
                showControls.value = false
            }
        }
        val keyHandler = remember { TrailerKeyHandler(controlsTick, showControls) }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .onPreviewKeyEvent(keyHandler),
        ) {
            PlayerSurface(player = player, modifier = Modifier.fillMaxSize())
            if (stream.value == null) {
                Text(
                    text = if (failed.value) "Trailer non disponibile" else "Caricamento trailer…",
                    color = Color.White.copy(alpha = 0.8f),
                    modifier = Modifier.align(Alignment.Center),
                )
            }
            AnimatedVisibility(
                visible = showControls.value,
                enter = fadeIn(),
                exit = fadeOut(),
                modifier = Modifier.align(Alignment.TopCenter),
            ) {
                TrailerCloseRow(title, onDismiss, closeFR)(this)
            }
        }
    }
}

/** The video id of a YouTube link (`watch?v=`, `youtu.be/`, `embed/`), or null for other URLs. */
private fun youtubeIdOf(url: String): String? {
    val uri = Uri.parse(url)
    val host = uri.host.orEmpty()
    return when {
        host.endsWith("youtu.be") -> uri.lastPathSegment
        host.contains("youtube") -> uri.getQueryParameter("v")
            ?: uri.pathSegments.takeIf { it.size >= 2 && it[0] == "embed" }?.get(1)
        else -> null
    }?.takeIf { it.isNotBlank() }
}
