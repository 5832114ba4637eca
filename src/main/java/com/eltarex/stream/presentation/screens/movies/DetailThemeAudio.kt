/*
 * Plays a looping audio-only stream for a given id and fades it in at low volume. A coroutine
 * fetches the URL on the IO dispatcher and stores it in state. Only once a URL is present is a
 * silent ExoPlayer built for it. An effect keyed on that player then ramps the volume up, and a
 * disposable effect stops and releases the player. Failed lookups or player builds are logged or
 * swallowed, so the screen simply stays silent.
 */
package com.eltarex.stream.presentation.screens.movies

import android.content.Context
import android.util.Log
import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private const val THEME_TAG = "MugiThemeAudio"
private const val THEME_FADE_DELAY_MS = 1_200L
private const val THEME_FADE_DURATION_MS = 1_800L
private const val THEME_FADE_STEPS = 30
private const val THEME_TARGET_VOLUME = 0.15f

@OptIn(UnstableApi::class)
@Composable
fun DetailThemeAudio(
    tmdbId: Long,
    active: Boolean,
    autoplay: Boolean = true,
) {
    // Returning here leaves the effects below out of composition, so a player made earlier is
    // disposed once active or autoplay turns false.
    if (!autoplay || !active || tmdbId <= 0L) return

    val context = LocalContext.current
    val themeUrl = remember(tmdbId) { mutableStateOf<String?>(null) }

    LaunchedEffect(tmdbId) {
        themeUrl.value = runCatching { resolveThemeSongUrl(context, tmdbId) }
            .onFailure { Log.w(THEME_TAG, "Risoluzione sigla fallita: ${it.message}") }
            .getOrNull()
    }

    // Until the lookup completes, or when it yields null, nothing below composes and no player
    // exists.
    val url = themeUrl.value ?: return

    // Keyed on url, so a new URL builds a fresh player while the disposable effect releases the
    // old one.
    val player = remember(url) {
        runCatching {
            ExoPlayer.Builder(context).build().apply {
                trackSelectionParameters = trackSelectionParameters
                    .buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, true)
                    .build()
                setMediaItem(MediaItem.fromUri(url))
                repeatMode = Player.REPEAT_MODE_ALL
                volume = 0f
                playWhenReady = true
                prepare()
            }
        }.onFailure {
            Log.w(THEME_TAG, "Creazione player fallita: ${it.message}")
        }.getOrNull()
    }

    // Wait briefly, then fade the volume in from silence to the target level.
    LaunchedEffect(player) {
        val p = player ?: return@LaunchedEffect
        // runCatching also absorbs the cancellation thrown by delay when the effect leaves, so the
        // ramp just stops.
        runCatching {
            delay(THEME_FADE_DELAY_MS)
            // 1800 / 30 gives 60 ms per step, and each step adds 0.15 / 30 = 0.005 volume, so the
            // fade finishes about 3 s after start.
            val stepDelay = THEME_FADE_DURATION_MS / THEME_FADE_STEPS
            for (i in 1..THEME_FADE_STEPS) {
                val vol = THEME_TARGET_VOLUME * (i.toFloat() / THEME_FADE_STEPS.toFloat())
                p.volume = vol
                delay(stepDelay)
            }
            p.volume = THEME_TARGET_VOLUME
        }
    }

    DisposableEffect(player) {
        onDispose {
            runCatching {
                player?.stop()
                player?.release()
            }
        }
    }
}

private suspend fun resolveThemeSongUrl(context: Context, tmdbId: Long): String? =
    withContext(Dispatchers.IO) {
        val api = runCatching {
            EntryPointAccessors.fromApplication(
                context.applicationContext,
                DetailThemeAudioApiEntryPoint::class.java,
            ).eltarexApi()
        }.getOrNull() ?: return@withContext null
        val theme = runCatching { api.getThemeSong(tmdbId, "tv") }.getOrNull()
            ?: return@withContext null
        // Only a non-blank value starting with "http" in any case is kept; anything else yields
        // null and no player.
        theme.themeUrl?.takeIf { it.isNotBlank() && it.startsWith("http", ignoreCase = true) }
    }
