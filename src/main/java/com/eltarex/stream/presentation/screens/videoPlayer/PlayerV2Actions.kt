/*
 * Loads media into a shared ExoPlayer and recovers it when playback fails. All mutable state lives
 * in Compose state holders owned by the caller and is passed into each function. The live paths
 * (reload, format flip, alternative-channel failover, direct play, zapping and user format toggle)
 * all end in applyMediaItem. That function resets the recovery counters only when the stream base
 * changes or isRetry is set. reloadLiveConnection returns false once its budget is spent,
 * flipLiveFormat after one flip per channel, and failoverToAltChannel when no alternative remains,
 * so a caller can chain them in that order. The remaining helpers handle chip actions, D-pad scrub
 * steps, clamped seeks, play/pause and the controls' inactivity timestamp.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import androidx.annotation.OptIn
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.monitoring.PlaybackPingContext
import com.eltarex.stream.presentation.common.StoryNav
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerTextGuard
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

// Azioni del player V2 condivise da schermata, listener e gestore tasti.

private const val TAG = "PlayerV2"

/** Ricariche dello stesso canale live prima di cambiare formato. */
private const val LIVE_CONN_BUDGET = 3

/** Un canale live rimasto in onda almeno così a lungo riparte con il budget pieno. */
private const val LIVE_STABLE_MS = 60_000L

/** Chiave del formato live preferito ("ts" o "m3u8"). */
internal const val LIVE_FMT_KEY = "live_fmt"

/** Chiave della modalità di ridimensionamento salvata. */
internal const val RESIZE_MODE_KEY = "resize_mode"

/** Errori di rete VOD che meritano un nuovo tentativo dalla stessa posizione. */
internal val VOD_NETWORK_ERRORS = setOf(
    PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT,
    PlaybackException.ERROR_CODE_TIMEOUT,
)

/** Chiave di avanzamento: "id#epN" per le serie multi-episodio, l'id per i singoli. */
internal fun progressKey(movie: MovieDetails, currentEpisodeIndex: MutableIntState): String =
    if (movie.episodes.size > 1) "${movie.id}#ep${currentEpisodeIndex.intValue}" else movie.id

/** Nome leggibile (in italiano) di un codice lingua; "auto" e "und" restano riconoscibili. */
internal fun languageDisplayName(lang: String): String = when (lang) {
    "auto" -> "Auto"
    "und", "" -> "Sconosciuta"
    else -> Locale.forLanguageTag(lang).getDisplayLanguage(Locale.ITALIAN)
        .ifBlank { lang }
        .replaceFirstChar { it.titlecase(Locale.ITALIAN) }
}

/** Scarta le connessioni inattive del client del player. */
internal fun evictPlayerIdleConnections(playerHttp: OkHttpClient) {
    // OkHttp closes every idle pooled connection, so the next player request has to open a fresh
    // socket; connections in use are not touched.
    playerHttp.connectionPool.evictAll()
}

/** Arma l'intro per il nuovo media; dopo una riparazione riuscita l'intro non si ripete. */
internal fun armIntro(
    introEligible: Boolean,
    viewModel: VideoPlayerScreenViewModel,
    introActive: MutableState<Boolean>,
) {
    // Called as its own statement, so the one-shot skip is consumed even when introEligible is
    // false; its result only matters when the media is eligible.
    val skipOnce = viewModel.consumeSkipIntro()
    // applyMediaItem reads this flag and keeps playWhenReady false while it is true, so the media
    // waits for the intro to finish.
    introActive.value = introEligible && !skipOnce
}

/** Stessa sorgente a meno del formato (.ts/.m3u8) e della query. */
private fun streamBase(url: String): String =
    url.substringBefore('?').removeSuffix(".m3u8").removeSuffix(".ts")

/** Contesto dei ping di monitoraggio: tipo e id del contenuto (per il live, il canale dell'URL). */
private fun pingContext(movie: MovieDetails, url: String, isLive: Boolean): PlaybackPingContext? {
    // Only the part before "#" is parsed, so an episode key such as "1234#ep2" yields 1234; a
    // non-numeric id yields null.
    val vodId = movie.id.substringBefore("#").toLongOrNull()
    // A tmdbId of zero or less is sent as null rather than as a value.
    val tmdbId = movie.tmdbId.takeIf { it > 0 }
    return if (isLive) {
        // Takes the last path segment without query or extension, e.g.
        // ".../live/u/p/5678.m3u8?t=1" gives 5678; otherwise it falls back to the movie id without
        // its "live_" prefix, and gives no ping context if neither is numeric.
        val channelId = url.substringBefore('?').substringAfterLast('/').substringBefore('.').toLongOrNull()
            ?: movie.id.removePrefix("live_").toLongOrNull()
            ?: return null
        PlaybackPingContext("live", channelId)
    } else {
        // A VOD item without a numeric id gets no ping context; when it has one, vodId fills both
        // the second and third arguments.
        PlaybackPingContext("vod", vodId ?: return null, vodId, tmdbId, movie.tmdbType)
    }
}

/**
 * Applica al player il media [currentVideoUri] dalla posizione [startAtMs], con il sottotitolo
 * esterno [currentSubtitleUrl] se presente.
 *
 * Una sorgente nuova (diversa da quella caricata, a meno del formato) o un nuovo tentativo
 * voluto dall'utente ([isRetry]) azzera i contatori di recupero; le ricariche di recupero sulla
 * stessa sorgente li conservano. [forceHlsRetry] forza la lettura come HLS. Con l'intro attiva il
 * media resta in pausa: parte alla fine dell'intro.
 */
@OptIn(UnstableApi::class)
internal fun applyMediaItem(
    player: ExoPlayer,
    playerHttp: OkHttpClient,
    movie: MovieDetails,
    textGuard: PlayerTextGuard,
    currentVideoUri: String,
    currentSubtitleUrl: String?,
    startAtMs: Long,
    liveFmtFallbackTried: MutableState<Boolean>,
    liveConnRetries: MutableIntState,
    vodHlsRetryTried: MutableState<Boolean>,
    vodNetRetries: MutableIntState,
    vodEndRetries: MutableIntState,
    spuriousEnd: MutableState<Boolean>,
    liveStartedAt: MutableLongState,
    introActive: MutableState<Boolean>,
    autoPlay: Boolean = true,
    forceHlsRetry: Boolean = false,
    isRetry: Boolean = false,
) {
    // Null when the player has no item yet, which always counts as a new source below.
    val loaded = player.currentMediaItem?.localConfiguration?.uri?.toString()
    // streamBase drops the query and the .ts/.m3u8 suffix, so ".../5.ts?x" and ".../5.m3u8"
    // compare equal. A format flip or reload therefore keeps the counters and the flip flag set by
    // its caller, while a different channel or episode starts from zero.
    if (isRetry || loaded == null || streamBase(loaded) != streamBase(currentVideoUri)) {
        // Clearing this flag gives every new source its own single format flip in flipLiveFormat.
        liveFmtFallbackTried.value = false
        // Resetting here gives each new live source the full LIVE_CONN_BUDGET of reloads.
        liveConnRetries.intValue = 0
        vodHlsRetryTried.value = false
        vodNetRetries.intValue = 0
        vodEndRetries.intValue = 0
        // All VOD recovery state is cleared together, so retries counted for one title never carry
        // over to the next.
        spuriousEnd.value = false
    }
    // Live is decided only by a "/live/" path segment; any other URL is treated as VOD and may
    // resume from startAtMs.
    val isLive = currentVideoUri.contains("/live/")
    // Stamped on every live load, including reloads, so reloadLiveConnection measures its 60 s
    // stable window from the latest (re)start.
    if (isLive) liveStartedAt.longValue = SystemClock.elapsedRealtime()

    // A blank subtitle URL is treated as absent, so no subtitle configuration is attached.
    val subtitle = currentSubtitleUrl?.takeIf { it.isNotBlank() }?.let { url ->
        val mime = if (url.substringBefore('?').endsWith(".srt")) MimeTypes.APPLICATION_SUBRIP else MimeTypes.TEXT_VTT
        textGuard.sideloadConfig(url, mime)
    }
    // The tag carries the ping context and may be null when pingContext finds no usable id.
    val item = MediaItem.Builder()
        .setUri(currentVideoUri)
        .setTag(pingContext(movie, currentVideoUri, isLive))
        .apply {
            // Forces HLS parsing regardless of the URL's extension.
            if (forceHlsRetry) setMimeType(MimeTypes.APPLICATION_M3U8)
            if (subtitle != null) setSubtitleConfigurations(listOf(subtitle))
        }
        .build()
    Log.i(TAG, "applyMediaItem uri=$currentVideoUri start=$startAtMs sub=${subtitle != null} retry=$isRetry hls=$forceHlsRetry")
    // Live streams and non-positive starts use resetPosition = true, so playback begins at the
    // default position; VOD with a positive start resumes there, e.g. startAtMs = 90_000 starts at
    // 1:30.
    if (isLive || startAtMs <= 0L) player.setMediaItem(item, true) else player.setMediaItem(item, startAtMs)
    textGuard.onMediaApplied(player, subtitle != null)
    // prepare runs after the item and the text guard are set up, so loading starts with the final
    // configuration.
    player.prepare()
    // Playback starts only when autoPlay is true and no intro is pending; the item is still
    // prepared so it buffers meanwhile.
    player.playWhenReady = autoPlay && !introActive.value
}

/**
 * Ricarica il canale live sullo stesso formato finché c'è budget. False a budget esaurito: a quel
 * punto il chiamante prova l'altro formato e poi un canale alternativo.
 */
internal fun reloadLiveConnection(
    liveConnRetries: MutableIntState,
    lastLiveReloadAt: MutableLongState,
    currentVideoUri: MutableState<String>,
    liveReconnecting: MutableState<Boolean>,
    isBuffering: MutableState<Boolean>,
    playerError: MutableState<String?>,
    player: ExoPlayer,
    playerHttp: OkHttpClient,
    movie: MovieDetails,
    textGuard: PlayerTextGuard,
    liveFmtFallbackTried: MutableState<Boolean>,
    vodHlsRetryTried: MutableState<Boolean>,
    vodNetRetries: MutableIntState,
    vodEndRetries: MutableIntState,
    spuriousEnd: MutableState<Boolean>,
    liveStartedAt: MutableLongState,
    introActive: MutableState<Boolean>,
    source: String,
): Boolean {
    // elapsedRealtime is monotonic and keeps counting during sleep, the same clock applyMediaItem
    // uses to stamp liveStartedAt.
    val now = SystemClock.elapsedRealtime()
    // Un canale rimasto in onda a lungo dall'ultima (ri)partenza ha un guasto nuovo: budget pieno.
    if (liveStartedAt.longValue > 0L && now - liveStartedAt.longValue >= LIVE_STABLE_MS) {
        // A value of 0 means no live start was recorded. Example: started at 10_000, failure at
        // 75_000 gives 65_000 ≥ 60_000, so the count drops to 0.
        liveConnRetries.intValue = 0
    }
    // With a budget of 3, calls 1–3 reload and the fourth returns false, unless the stable window
    // reset the count first.
    if (liveConnRetries.intValue >= LIVE_CONN_BUDGET) {
        // Nothing changes on this path: the UI flags and the player stay as they are, and the
        // caller decides the next step.
        Log.w("PlayerV2-Reload", "$source: budget ricariche esaurito")
        return false
    }
    // Incremented before applyMediaItem; the source base is unchanged, so applyMediaItem keeps
    // this count instead of resetting it.
    liveConnRetries.intValue++
    lastLiveReloadAt.longValue = now
    // The UI shows a reconnecting, buffering state with no error while the reload runs.
    liveReconnecting.value = true
    isBuffering.value = true
    playerError.value = null
    Log.w("PlayerV2-Reload", "$source → ricarica ${liveConnRetries.intValue}/$LIVE_CONN_BUDGET")
    // Reloads from the live default position without the external subtitle; the intro flag still
    // applies through applyMediaItem.
    applyMediaItem(
        player = player, playerHttp = playerHttp, movie = movie, textGuard = textGuard,
        currentVideoUri = currentVideoUri.value, currentSubtitleUrl = null, startAtMs = 0L,
        liveFmtFallbackTried = liveFmtFallbackTried, liveConnRetries = liveConnRetries,
        vodHlsRetryTried = vodHlsRetryTried, vodNetRetries = vodNetRetries,
        vodEndRetries = vodEndRetries, spuriousEnd = spuriousEnd,
        liveStartedAt = liveStartedAt, introActive = introActive,
    )
    // True means a reload was issued, not that playback recovered.
    return true
}

/** L'altro formato live dello stesso canale (.ts ↔ .m3u8); null se l'URL non ne ha uno noto. */
internal fun otherLiveFormat(url: String): String? {
    // Everything from the first '?' on is kept, e.g. "a/5.ts?t=1" gives base "a/5.ts".
    val base = url.substringBefore('?')
    // The query keeps its leading '?', e.g. "?t=1", and is empty when the URL has none.
    val query = url.removePrefix(base)
    return when {
        // "a/5.m3u8?t=1" becomes "a/5.ts?t=1"; the query is carried over unchanged.
        base.endsWith(".m3u8") -> base.removeSuffix(".m3u8") + ".ts" + query
        base.endsWith(".ts") -> base.removeSuffix(".ts") + ".m3u8" + query
        else -> null
    }
}

/** L'URL nel formato live preferito dall'utente (se ne ha salvato uno). */
internal fun preferredLiveFormat(url: String, liveFmtPrefs: SharedPreferences): String {
    // Without a saved preference the URL is returned as it is.
    val fmt = liveFmtPrefs.getString(LIVE_FMT_KEY, null) ?: return url
    // With "ts" saved, ".../5.m3u8" becomes ".../5.ts"; a URL with neither known extension stays
    // unchanged.
    return if (url.substringBefore('?').endsWith(".$fmt")) url else otherLiveFormat(url) ?: url
}

/**
 * Passa lo stesso canale all'altro formato, una sola volta per canale. False se già provato o se
 * l'URL non ha un formato noto.
 */
internal fun flipLiveFormat(
    currentVideoUri: MutableState<String>,
    liveFmtFallbackTried: MutableState<Boolean>,
    liveConnRetries: MutableIntState,
    liveReconnecting: MutableState<Boolean>,
    isBuffering: MutableState<Boolean>,
    playerError: MutableState<String?>,
    lastLiveReloadAt: MutableLongState,
    player: ExoPlayer,
    playerHttp: OkHttpClient,
    movie: MovieDetails,
    textGuard: PlayerTextGuard,
    vodHlsRetryTried: MutableState<Boolean>,
    vodNetRetries: MutableIntState,
    vodEndRetries: MutableIntState,
    spuriousEnd: MutableState<Boolean>,
    liveStartedAt: MutableLongState,
    introActive: MutableState<Boolean>,
    source: String,
): Boolean {
    // The flag is cleared only when applyMediaItem loads a different stream base or gets isRetry,
    // so each channel can flip once.
    if (liveFmtFallbackTried.value) return false
    val flipped = otherLiveFormat(currentVideoUri.value) ?: return false
    // Set before applyMediaItem; both formats share one stream base, so the flag survives that
    // call.
    liveFmtFallbackTried.value = true
    // Il nuovo formato ha il suo budget di ricariche.
    liveConnRetries.intValue = 0
    // Records this attempt as the latest live reload.
    lastLiveReloadAt.longValue = SystemClock.elapsedRealtime()
    liveReconnecting.value = true
    isBuffering.value = true
    playerError.value = null
    Log.w("PlayerV2-Reload", "$source → cambio formato: $flipped")
    // Updated before loading, so later reloads read the flipped URL from this state.
    currentVideoUri.value = flipped
    applyMediaItem(
        player = player, playerHttp = playerHttp, movie = movie, textGuard = textGuard,
        currentVideoUri = flipped, currentSubtitleUrl = null, startAtMs = 0L,
        liveFmtFallbackTried = liveFmtFallbackTried, liveConnRetries = liveConnRetries,
        vodHlsRetryTried = vodHlsRetryTried, vodNetRetries = vodNetRetries,
        vodEndRetries = vodEndRetries, spuriousEnd = spuriousEnd,
        liveStartedAt = liveStartedAt, introActive = introActive,
    )
    return true
}

/**
 * Passa al primo canale alternativo (nell'ordine di "alt") non ancora provato. True se un
 * alternativo è stato avviato; senza alternativi resta l'errore del canale.
 */
internal fun failoverToAltChannel(
    context: String,
    liveAltStreamIds: List<Long>,
    triedLiveStreamIds: MutableSet<Long>,
    liveReconnecting: MutableState<Boolean>,
    isBuffering: MutableState<Boolean>,
    playerError: MutableState<String?>,
    lastLiveReloadAt: MutableLongState,
    viewModel: VideoPlayerScreenViewModel,
    msgStreamDefaultError: String,
    currentLiveStreamId: MutableState<Long>,
    currentLiveName: MutableState<String>,
    isDazn: Boolean,
    liveFmtPrefs: SharedPreferences,
    currentVideoUri: MutableState<String>,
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
): Boolean {
    // The current channel is marked as tried before choosing, so it is never picked as its own
    // alternative.
    triedLiveStreamIds += currentLiveStreamId.value
    // Picks in list order, e.g. alternatives [7, 8, 9] with tried {5, 7} gives 8.
    val nextId = liveAltStreamIds.firstOrNull { it !in triedLiveStreamIds }
    // No candidate left: reconnecting and buffering are cleared and the default error message is
    // shown.
    if (nextId == null) {
        Log.w("PlayerV2-Failover", "$context: nessun canale alternativo")
        liveReconnecting.value = false
        isBuffering.value = false
        playerError.value = msgStreamDefaultError
        return false
    }
    // Marked before resolving, so if resolution fails, the recursive call skips this id and moves
    // on to the next one.
    triedLiveStreamIds += nextId
    liveReconnecting.value = true
    isBuffering.value = true
    playerError.value = null
    lastLiveReloadAt.longValue = SystemClock.elapsedRealtime()
    Log.w("PlayerV2-Failover", "$context → canale alternativo $nextId")
    // A new Main-thread scope not tied to any lifecycle; the function returns true at once, before
    // the channel is resolved.
    CoroutineScope(Dispatchers.Main).launch {
        // A null result means the alternative could not be resolved into a URL and name.
        val resolved = viewModel.resolveLiveChannel(nextId)
        if (resolved == null) {
            // Alternativo non risolto: si passa al successivo.
            failoverToAltChannel(
                context, liveAltStreamIds, triedLiveStreamIds, liveReconnecting, isBuffering,
                playerError, lastLiveReloadAt, viewModel, msgStreamDefaultError, currentLiveStreamId,
                currentLiveName, isDazn, liveFmtPrefs, currentVideoUri, movie, textGuard, player,
                liveFmtFallbackTried, liveConnRetries, vodHlsRetryTried, vodNetRetries, vodEndRetries,
                spuriousEnd, playerHttp, liveStartedAt, introActive,
            )
            // Recursion ends because every call adds an id to the set; when none remain, the error
            // branch above shows the error.
            return@launch
        }
        val (url, name) = resolved
        // When isDazn is true the resolved URL is used as given; otherwise the saved live format
        // is applied.
        val target = if (isDazn) url else preferredLiveFormat(url, liveFmtPrefs)
        // Id, name and URI are set before loading; the new URL normally has a different stream
        // base, so applyMediaItem resets all the counters.
        currentLiveStreamId.value = nextId
        currentLiveName.value = name
        currentVideoUri.value = target
        applyMediaItem(
            player = player, playerHttp = playerHttp, movie = movie, textGuard = textGuard,
            currentVideoUri = target, currentSubtitleUrl = null, startAtMs = 0L,
            liveFmtFallbackTried = liveFmtFallbackTried, liveConnRetries = liveConnRetries,
            vodHlsRetryTried = vodHlsRetryTried, vodNetRetries = vodNetRetries,
            vodEndRetries = vodEndRetries, spuriousEnd = spuriousEnd,
            liveStartedAt = liveStartedAt, introActive = introActive,
        )
    }
    // True only means an alternative was chosen and its resolution started.
    return true
}

/** Avvia un canale live già risolto (zapper, griglia, canale su/giù). */
internal fun playLiveChannel(
    streamId: Long,
    url: String,
    name: String,
    currentLiveStreamId: MutableState<Long>,
    currentLiveName: MutableState<String>,
    isDazn: Boolean,
    liveFmtPrefs: SharedPreferences,
    currentVideoUri: MutableState<String>,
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
    // Applies the saved live format unless isDazn is true, the same rule as failover.
    val target = if (isDazn) url else preferredLiveFormat(url, liveFmtPrefs)
    currentLiveStreamId.value = streamId
    currentLiveName.value = name
    currentVideoUri.value = target
    // A new channel usually has a different stream base, which gives it a fresh reload budget and
    // format flip.
    applyMediaItem(
        player = player, playerHttp = playerHttp, movie = movie, textGuard = textGuard,
        currentVideoUri = target, currentSubtitleUrl = null, startAtMs = 0L,
        liveFmtFallbackTried = liveFmtFallbackTried, liveConnRetries = liveConnRetries,
        vodHlsRetryTried = vodHlsRetryTried, vodNetRetries = vodNetRetries,
        vodEndRetries = vodEndRetries, spuriousEnd = spuriousEnd,
        liveStartedAt = liveStartedAt, introActive = introActive,
    )
}

/** Canale precedente/successivo nella categoria caricata dallo zapper (con giro). */
internal fun zapByOffset(
    liveZapperVm: LiveZapperViewModel,
    currentLiveStreamId: MutableState<Long>,
    currentLiveName: MutableState<String>,
    isDazn: Boolean,
    liveFmtPrefs: SharedPreferences,
    currentVideoUri: MutableState<String>,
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
    offset: Int,
) {
    // Reads the zapper's current channel list once; an empty list makes the call do nothing.
    val channels = liveZapperVm.channels.value
    if (channels.isEmpty()) return
    // -1 when the playing channel is not in the loaded list.
    val idx = channels.indexOfFirst { it.streamId == currentLiveStreamId.value }
    val target = when {
        // mod wraps in both directions: with 10 channels, index 0 and offset -1 gives 9, and index
        // 9 and offset +1 gives 0.
        idx >= 0 -> channels[(idx + offset).mod(channels.size)]
        // When the current channel is not in the list, a positive offset lands on the first
        // channel and zero or negative on the last.
        offset > 0 -> channels.first()
        else -> channels.last()
    }
    // If the zapper yields no URL for the target, nothing changes.
    val url = liveZapperVm.streamUrlFor(target) ?: return
    playLiveChannel(
        target.streamId, url, target.name, currentLiveStreamId, currentLiveName, isDazn,
        liveFmtPrefs, currentVideoUri, movie, textGuard, player, liveFmtFallbackTried,
        liveConnRetries, vodHlsRetryTried, vodNetRetries, vodEndRetries, spuriousEnd,
        playerHttp, liveStartedAt, introActive,
    )
}

/** Cambio di formato scelto dall'utente: diventa il formato preferito per i canali live. */
internal fun toggleLiveFormat(
    currentVideoUri: MutableState<String>,
    liveFmtPrefs: SharedPreferences,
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
    // A URL with no known format leaves both the player and the saved preference untouched.
    val flipped = otherLiveFormat(currentVideoUri.value) ?: return
    // Saves the new extension, "ts" or "m3u8", which preferredLiveFormat matches as ".$fmt";
    // apply() writes it asynchronously.
    liveFmtPrefs.edit().putString(LIVE_FMT_KEY, flipped.substringBefore('?').substringAfterLast('.')).apply()
    // Same stream base, so applyMediaItem keeps the reload counter and the flip flag.
    currentVideoUri.value = flipped
    applyMediaItem(
        player = player, playerHttp = playerHttp, movie = movie, textGuard = textGuard,
        currentVideoUri = flipped, currentSubtitleUrl = null, startAtMs = 0L,
        liveFmtFallbackTried = liveFmtFallbackTried, liveConnRetries = liveConnRetries,
        vodHlsRetryTried = vodHlsRetryTried, vodNetRetries = vodNetRetries,
        vodEndRetries = vodEndRetries, spuriousEnd = spuriousEnd,
        liveStartedAt = liveStartedAt, introActive = introActive,
    )
}

/**
 * Episodio successivo (secondo [StoryNav]) con la sua posizione di ripresa; dopo l'ultimo, la
 * stagione successiva se nota.
 */
internal fun goToNextEpisode(
    movie: MovieDetails,
    currentEpisodeIndex: MutableIntState,
    nextSeasonId: MutableState<String?>,
    onPlayMovie: (String) -> Unit,
    currentVideoUri: MutableState<String>,
    subsEnabled: MutableState<Boolean>,
    subtitleUrl: MutableState<String?>,
    viewModel: VideoPlayerScreenViewModel,
    introEligible: Boolean,
    introActive: MutableState<Boolean>,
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
) {
    // The returned index is checked against the episode list below, so an out-of-range result
    // counts as past the last episode.
    val next = StoryNav.next(movie.id, currentEpisodeIndex.intValue, movie.episodes.size)
    val ep = movie.episodes.getOrNull(next)
    if (ep == null) {
        // With no next season known, nothing happens and the current episode stays loaded.
        nextSeasonId.value?.let(onPlayMovie)
        return
    }
    // Index and URI are updated right away, before the resume position is loaded asynchronously.
    currentEpisodeIndex.intValue = next
    currentVideoUri.value = ep.url
    // Il sottotitolo esterno era dell'episodio precedente.
    subtitleUrl.value = null
    // Subtitles are switched off along with clearing the previous episode's subtitle URL.
    subsEnabled.value = false
    // Runs on an unscoped Main coroutine; the new index and episode are passed explicitly, not
    // read back from state.
    CoroutineScope(Dispatchers.Main).launch {
        loadResumeAndApply(
            player = player, playerHttp = playerHttp, viewModel = viewModel, movie = movie,
            idx = next, ep = ep, introEligible = introEligible, introActive = introActive,
            textGuard = textGuard, liveFmtFallbackTried = liveFmtFallbackTried,
            liveConnRetries = liveConnRetries, vodHlsRetryTried = vodHlsRetryTried,
            vodNetRetries = vodNetRetries, vodEndRetries = vodEndRetries,
            spuriousEnd = spuriousEnd, liveStartedAt = liveStartedAt,
        )
    }
}

/** Apre l'azione del chip [index] della fila in basso. */
internal fun openChip(
    chipsList: List<ChipDef>,
    labelChipSpeed: String,
    labelChipSubs: String,
    labelChipAudio: String,
    labelChipQuality: String,
    labelChipEpisodes: String,
    labelChipNext: String,
    labelChipZoom: String,
    viewModel: VideoPlayerScreenViewModel,
    movie: MovieDetails,
    ctx: Context,
    activeOverlay: MutableState<OverlayKind?>,
    currentEpisodeIndex: MutableIntState,
    nextSeasonId: MutableState<String?>,
    onPlayMovie: (String) -> Unit,
    currentVideoUri: MutableState<String>,
    subsEnabled: MutableState<Boolean>,
    subtitleUrl: MutableState<String?>,
    introEligible: Boolean,
    introActive: MutableState<Boolean>,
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
    resizeMode: MutableState<ResizeMode>,
    playerPrefs: SharedPreferences,
    resizeHintVisible: MutableState<Boolean>,
    videoAspectRatio: MutableState<Float>,
    index: Int,
) {
    // An index outside the chip list is ignored.
    val chip = chipsList.getOrNull(index) ?: return
    // Matched by label text; the first branch with an equal label wins, and a label that matches
    // none does nothing.
    when (chip.label) {
        labelChipSpeed -> activeOverlay.value = OverlayKind.SPEED
        labelChipSubs -> activeOverlay.value = OverlayKind.SUBS
        labelChipAudio -> activeOverlay.value = OverlayKind.AUDIO
        labelChipQuality -> activeOverlay.value = OverlayKind.QUALITY
        // A title with a single episode shows a toast instead of the episode list.
        labelChipEpisodes ->
            if (movie.episodes.size > 1) activeOverlay.value = OverlayKind.EPISODES
            else Toast.makeText(ctx, R.string.player_episodes_film_msg, Toast.LENGTH_SHORT).show()
        labelChipNext -> goToNextEpisode(
            movie = movie, currentEpisodeIndex = currentEpisodeIndex,
            nextSeasonId = nextSeasonId, onPlayMovie = onPlayMovie,
            currentVideoUri = currentVideoUri, subsEnabled = subsEnabled,
            subtitleUrl = subtitleUrl, viewModel = viewModel,
            introEligible = introEligible, introActive = introActive,
            textGuard = textGuard, player = player,
            liveFmtFallbackTried = liveFmtFallbackTried, liveConnRetries = liveConnRetries,
            vodHlsRetryTried = vodHlsRetryTried, vodNetRetries = vodNetRetries,
            vodEndRetries = vodEndRetries, spuriousEnd = spuriousEnd,
            playerHttp = playerHttp, liveStartedAt = liveStartedAt,
        )
        labelChipZoom -> {
            // Moves to the next ResizeMode in declaration order and wraps from the last to the
            // first.
            val next = ResizeMode.entries[(resizeMode.value.ordinal + 1) % ResizeMode.entries.size]
            resizeMode.value = next
            // Saved by enum name, so renaming an entry changes what is stored under
            // RESIZE_MODE_KEY.
            playerPrefs.edit().putString(RESIZE_MODE_KEY, next.name).apply()
            // Shows the resize hint for the newly chosen mode.
            resizeHintVisible.value = true
            Log.d(TAG, "resize → $next (video ${videoAspectRatio.value})")
        }
    }
}

/** Passo dello scrub col D-pad: cresce con le pressioni consecutive (10 s → 2 min). */
internal fun scrubStep(consecutive: Int): Long = when {
    // Presses 1–3 give 10 s, 4–8 give 30 s, 9–15 give 1 min and 16 or more give 2 min; zero or
    // negative counts also give 10 s.
    consecutive <= 3 -> 10_000L
    consecutive <= 8 -> 30_000L
    consecutive <= 15 -> 60_000L
    else -> 120_000L
}

/** Salto relativo, limitato tra 0 e la durata (se nota). */
internal fun seekDelta(player: ExoPlayer, deltaMs: Long) {
    // A backward jump past the start lands at 0.
    val target = (player.currentPosition + deltaMs).coerceAtLeast(0L)
    val duration = player.duration
    // The end is only clamped when the duration is known and positive, e.g. position 50 s + 30 s
    // with duration 60 s gives 60 s; otherwise the unclamped target is used.
    player.seekTo(if (duration != C.TIME_UNSET && duration > 0) target.coerceAtMost(duration) else target)
}

/** Play/pausa. */
internal fun toggle(player: ExoPlayer) {
    // Decided by playWhenReady, not by whether frames are moving, so a toggle while buffering with
    // playWhenReady true pauses.
    if (player.playWhenReady) player.pause() else player.play()
}

/** Ultima interazione: i comandi compaiono e il timer di chiusura riparte. */
internal fun bump(lastInteraction: MutableLongState, controlsVisible: MutableState<Boolean>) {
    // Uses uptimeMillis, which stops during deep sleep, unlike the elapsedRealtime used for live
    // reloads; code checking this timestamp must use the same clock.
    lastInteraction.longValue = SystemClock.uptimeMillis()
    controlsVisible.value = true
}
