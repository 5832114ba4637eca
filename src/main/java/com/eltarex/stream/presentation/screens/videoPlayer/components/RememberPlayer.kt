/*
 * Builds one ExoPlayer per composition and takes its OkHttp client and monitoring reporter from
 * the Hilt graph. Media requests flow from DefaultMediaSourceFactory through DefaultDataSource
 * into OkHttp, with a fixed user agent and Referer header. Renderers come from
 * NextRenderersFactory: system decoders only for video, and several surround audio formats
 * withheld from the system decoders. A fallback to plain MediaCodec renderers wraps that factory.
 * The buffer policy depends on the live flag and on whether the device is low-RAM. A listener logs
 * state and tracks, updates PlaybackActivityBus.isStreaming, and sends monitoring pings for media
 * items tagged with a PlaybackPingContext.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.util.Log
import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.video.VideoRendererEventListener
import com.eltarex.stream.data.monitoring.MonitoringReporter
import com.eltarex.stream.data.monitoring.PlaybackPingContext
import io.github.anilbeesetti.nextlib.media3ext.ffdecoder.NextRenderersFactory
import okhttp3.OkHttpClient

/** Referer di default inviato con ogni richiesta del player. */
private const val DEFAULT_REFERER = "https://ddlstreamitaly.cc/"

/**
 * Log tag shared by every Log call in this file.
 */
private const val TAG = "MugiPlayer"

/**
 * Durata seek avanti/indietro.
 */
private const val SEEK_INCREMENT_MS = 10_000L

/**
 * Dimensione minima buffer per dispositivi low-RAM.
 * Riduce la pressione sulla memoria nativa causata da buffer grandi.
 */
private const val LOW_RAM_MIN_BUFFER_MS = 15_000

/**
 * Dimensione massima buffer per dispositivi low-RAM.
 */
private const val LOW_RAM_MAX_BUFFER_MS = 30_000

/**
 * Set on the OkHttp data source factory, so every request from this player carries it together
 * with the default Referer header.
 */
private const val USER_AGENT = "Mozilla/5.0 (Linux; Android TV) EltarexStream/1.0 ExoPlayer"

// Referer da usare come predefinito.
private val DEFAULT_REQUEST_HEADERS = mapOf(
    "Referer" to DEFAULT_REFERER,
)

/**
 * Crea l'[ExoPlayer] per il player in-app con un header `Referer` predefinito,
 * attivo per tutte le richieste di questo playback.
 */
@OptIn(UnstableApi::class)
@Composable
fun rememberPlayer(
    context: Context,
    // true per i canali live: LoadControl con ripresa rapida. Default false.
    live: Boolean = false,
): ExoPlayer = remember {
    // remember has no keys, so this block runs only when the composable first enters composition.
    // Later changes to context or live do not rebuild the player.
    Log.i(TAG, "═══════ rememberPlayer() CALLED ═══════")

    // Ottieni la client di rete dal graph Hilt tramite EntryPoint.
    val applicationContext = context.applicationContext
    // The application context is used so the entry point resolves against the application-level
    // Hilt component, since a composable cannot be injected directly.
    val entryPoint = dagger.hilt.android.EntryPointAccessors.fromApplication(
        applicationContext,
        PlayerEntryPoint::class.java
    )
    // This shared client carries all media traffic for the player.
    val client: OkHttpClient = entryPoint.playerOkHttp()
    // Used only by firePing in the listener below.
    val monitoringReporter: MonitoringReporter = entryPoint.monitoringReporter()

    // OkHttpDataSource riusa l'istanza `client` condivisa.
    val okHttpDataSourceFactory = OkHttpDataSource.Factory(client)
        .setUserAgent(USER_AGENT)
        // Header predefiniti → attivi per tutte le richieste di questo playback.
        .setDefaultRequestProperties(DEFAULT_REQUEST_HEADERS)
    // DefaultDataSource handles local URI schemes itself and delegates network URIs to the OkHttp
    // factory.
    val dataSourceFactory = DefaultDataSource.Factory(context, okHttpDataSourceFactory)
    // All media sources built by this factory fetch through dataSourceFactory, so they all get the
    // user agent and Referer.
    val mediaSourceFactory = DefaultMediaSourceFactory(context)
        .setDataSourceFactory(dataSourceFactory)

    // Subclass that changes which decoders the video and audio renderer lists may use.
    val renderersFactory = object : NextRenderersFactory(context) {
        override fun buildVideoRenderers(
            context: Context,
            extensionRendererMode: Int,
            mediaCodecSelector: MediaCodecSelector,
            enableDecoderFallback: Boolean,
            eventHandler: Handler,
            eventListener: VideoRendererEventListener,
            allowedVideoJoiningTimeMs: Long,
            out: ArrayList<Renderer>
        ) {
            // Forces the extension mode off for video even though the factory is set to
            // EXTENSION_RENDERER_MODE_ON below. Video is therefore decoded only by MediaCodec
            // renderers.
            super.buildVideoRenderers(
                context, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF, mediaCodecSelector,
                enableDecoderFallback, eventHandler, eventListener, allowedVideoJoiningTimeMs, out
            )
        }

        override fun buildAudioRenderers(
            context: Context,
            extensionRendererMode: Int,
            mediaCodecSelector: MediaCodecSelector,
            enableDecoderFallback: Boolean,
            audioSink: AudioSink,
            eventHandler: Handler,
            eventListener: AudioRendererEventListener,
            out: ArrayList<Renderer>
        ) {
            // Returns no decoders for AC-3, E-AC-3, E-AC-3 JOC, DTS and DTS-HD, so the MediaCodec
            // audio renderer never picks a system decoder for these. Every other MIME type falls
            // through to the original selector.
            val filteredSelector = MediaCodecSelector { mimeType, requiresSecureDecoder, requiresTunneling ->
                if (mimeType == "audio/ac3" || mimeType == "audio/eac3" || 
                    mimeType == "audio/eac3-joc" || mimeType == "audio/vnd.dts" || 
                    mimeType == "audio/vnd.dts.hd") {
                    emptyList()
                } else {
                    mediaCodecSelector.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunneling)
                }
            }
            // Unlike video, the caller's extensionRendererMode is passed unchanged, so the
            // extension audio renderers stay in the list alongside the filtered MediaCodec one.
            super.buildAudioRenderers(
                context,
                extensionRendererMode,
                filteredSelector,
                enableDecoderFallback,
                audioSink,
                eventHandler,
                eventListener,
                out
            )
        }
    }
        .setEnableDecoderFallback(true)
        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
    // Se i renderer ffmpeg non si caricano (libreria nativa assente) il player prosegue con i
    // soli renderer di sistema.
    val safeRenderersFactory = RenderersFactory { handler, video, audio, text, metadata ->
        try {
            // Throwable is caught, not Exception, because a native library load failure surfaces
            // as an Error.
            renderersFactory.createRenderers(handler, video, audio, text, metadata)
        } catch (t: Throwable) {
            // Logged as a warning because playback continues without the extension renderers.
            Log.w(TAG, "renderer ffmpeg non disponibili → solo MediaCodec: ${t.message}")
            // The fallback factory has no audio MIME filter. On this path the formats listed above
            // can reach system decoders if the device has them.
            DefaultRenderersFactory(context).setEnableDecoderFallback(true)
                .createRenderers(handler, video, audio, text, metadata)
        }
    }

    // The attributes are media usage with movie content. The true flag passed to
    // setAudioAttributes below makes the player handle audio focus itself.
    val audioAttributes = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
        .build()

    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Decides whether the reduced buffer sizes are used.
    val isLowRam = activityManager.isLowRamDevice

    // Forward and back seeks both move 10 seconds. setHandleAudioBecomingNoisy pauses playback
    // when audio output becomes noisy, such as when headphones are unplugged.
    val playerBuilder = ExoPlayer.Builder(context)
        .setSeekForwardIncrementMs(SEEK_INCREMENT_MS)
        .setSeekBackIncrementMs(SEEK_INCREMENT_MS)
        .setMediaSourceFactory(mediaSourceFactory)
        .setRenderersFactory(safeRenderersFactory)
        // Scala il video fino a riempire la superficie, ritagliando l'eccedenza.
        .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        .setAudioAttributes(audioAttributes, true)
        .setHandleAudioBecomingNoisy(true)

    // Buffering: per il LIVE ripresa rapida dopo un buffering; per il resto, solo sui
    // dispositivi low-RAM buffer ridotti (altrimenti il LoadControl di default).
    if (live) {
        // For live, the buffer holds 30 to 50 seconds, or 15 to 30 seconds on low-RAM devices.
        // Playback starts once 1.5 seconds are buffered and resumes after a rebuffer once 2
        // seconds are buffered.
        playerBuilder.setLoadControl(
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    if (isLowRam) LOW_RAM_MIN_BUFFER_MS else 30_000,
                    if (isLowRam) LOW_RAM_MAX_BUFFER_MS else 50_000,
                    1500, // bufferForPlaybackMs: ripresa rapida
                    2000,
                )
                .build()
        )
        // Logs which branch ran and whether the device is low-RAM.
        Log.i(TAG, "LIVE → LoadControl ripresa rapida (1.5s/2s), lowRam=$isLowRam")
    } else if (isLowRam) {
        // For non-live content on a low-RAM device, playback starts after 2.5 seconds and resumes
        // after 5 seconds. Non-live content on other devices keeps the builder's default load
        // control.
        playerBuilder.setLoadControl(
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    LOW_RAM_MIN_BUFFER_MS, // minBufferMs
                    LOW_RAM_MAX_BUFFER_MS, // maxBufferMs
                    2500,             // bufferForPlaybackMs
                    5000,             // bufferForPlaybackAfterRebufferMs
                )
                .build()
        )
        // Confirms that the reduced buffer branch ran.
        Log.i(TAG, "low-RAM device → LoadControl ridotto (buffer 15s/30s) per ridurre la pressione di memoria nativa")
    }

    // Playback is at full volume, starts as soon as the player is ready, and does not repeat.
    val player = playerBuilder.build()
        .apply {
            volume = 1f
            playWhenReady = true
            repeatMode = Player.REPEAT_MODE_OFF
        }.also { exoPlayer ->
        exoPlayer.addListener(object : Player.Listener {

            // ── Ping playback (monitoring) ────────────────────────────────
            // Il contesto (tipo/id, e id catalogo) viaggia nel MediaItem (localConfiguration.tag).
            private fun pingCtx(): PlaybackPingContext? {
            // as? yields null when there is no current item, no local configuration, or a tag of
            // another type.
            return exoPlayer.currentMediaItem?.localConfiguration?.tag as? PlaybackPingContext
            }
            private fun firePing(evento: String, dettaglio: String? = null) {
                // Items without a PlaybackPingContext send no pings at all.
                val ctx = pingCtx() ?: return
                // The position is truncated to whole seconds and clamped at zero; for example,
                // 12345 ms becomes 12. The URL is the current item's URI, or null when there is
                // none.
                monitoringReporter.reportPlayback(
                    tipo = ctx.tipo,
                    id = ctx.id,
                    evento = evento,
                    secondo = (exoPlayer.currentPosition / 1000).toInt().coerceAtLeast(0),
                    dettaglio = dettaglio,
                    url = exoPlayer.currentMediaItem?.localConfiguration?.uri?.toString(),
                    appVodItemId = ctx.appVodItemId,
                    appTmdbId = ctx.appTmdbId,
                    appTmdbType = ctx.appTmdbType,
                )
            }
            // Id of the last content that received an "avvio" ping. It lives as long as this
            // listener, so one player keeps it across items.
            private var lastAvvioId: Long? = null

            // Errors are logged with their code, then pinged with the error code name as detail.
            override fun onPlayerError(error: PlaybackException) {
                Log.e(TAG, "Playback error: code=${error.errorCode} name=${error.errorCodeName} msg=${error.message}", error)
                firePing("errore", error.errorCodeName)
            }
            // Every state change is logged before any ping is sent.
            override fun onPlaybackStateChanged(playbackState: Int) {
                val stateName = when (playbackState) {
                    Player.STATE_IDLE -> "IDLE"
                    Player.STATE_BUFFERING -> "BUFFERING"
                    Player.STATE_READY -> "READY"
                    Player.STATE_ENDED -> "ENDED"
                    else -> "UNKNOWN($playbackState)"
                }
                // After this log, PlaybackActivityBus.isStreaming becomes true for READY or
                // BUFFERING and false for IDLE, ENDED or any other value.
                Log.i(TAG, "Playback state: $stateName")
                // "Streaming attivo" = pronto a riprodurre o sta caricando.
                com.eltarex.stream.data.network.PlaybackActivityBus.isStreaming =
                    playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING
                when (playbackState) {
                    // Sent on every entry into BUFFERING, which covers both the initial load and
                    // each rebuffer.
                    Player.STATE_BUFFERING -> firePing("buffering")
                    // "avvio" una volta per contenuto (alla prima READY, non a ogni resume).
                    Player.STATE_READY -> {
                        val pid = pingCtx()?.id
                        // Example: id 7 reaching READY pings. A later READY for 7 after a pause or
                        // seek does not. Switching to id 9 pings, and returning to 7 pings again
                        // because only the last id is kept. A null id neither pings nor changes
                        // lastAvvioId.
                        if (pid != null && pid != lastAvvioId) { lastAvvioId = pid; firePing("avvio") }
                    }
                    // With repeat off, ENDED marks the end of the item, and "fine" is sent each
                    // time it is reached.
                    Player.STATE_ENDED -> firePing("fine")
                }
            }
            // Only logs. Track selection is left to the player.
            override fun onTracksChanged(tracks: Tracks) {
                // Log di quali audio track (lingue) sono disponibili
                val audioTracks = tracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }
                // Counts the audio track groups and reports whether at least one group has a
                // supported track.
                Log.i(TAG, "AUDIO tracks count=${audioTracks.size}, isSupported=${audioTracks.any { it.isSupported }}")
                // Indices are positions within the audio-only list, not within tracks.groups.
                audioTracks.forEachIndexed { groupIdx, group ->
                    for (trackIdx in 0 until group.length) {
                        val format = group.getTrackFormat(trackIdx)
                        val supported = group.isTrackSupported(trackIdx)
                        val selected = group.isTrackSelected(trackIdx)
                        // Each line shows a track's MIME type, channel count, sample rate and
                        // language, with its support and selection flags.
                        Log.i(TAG, "AUDIO[$groupIdx][$trackIdx]: mime=${format.sampleMimeType} " +
                            "ch=${format.channelCount} sr=${format.sampleRate} " +
                            "lang=${format.language} supported=$supported selected=$selected")
                    }
                }
            }
        })
    }
    // The labelled return hands the player to remember, which returns this same instance on every
    // recomposition.
    return@remember player
}
