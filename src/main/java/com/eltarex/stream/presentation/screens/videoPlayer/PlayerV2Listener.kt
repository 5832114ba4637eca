/*
 * Reacts to ExoPlayer events for the video player screen and writes the results into Compose state
 * holders that the screen reads. Playback-state changes and errors drive recovery. Live streams,
 * recognised by "/live/" in the current URI, go through reloadLiveConnection, then flipLiveFormat,
 * then failoverToAltChannel, and each step runs only when the one before it returns false. VOD
 * streams get bounded retries through applyMediaItem, with their counters kept in the shared retry
 * holders. Track changes rebuild the audio, video-height and text-track lists and consult the text
 * guard, cues feed the subtitle overlay, and size changes set the display aspect ratio. Every
 * counter and flag is a caller-owned holder, so its value persists across events and across
 * reloads done by the helpers.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.content.SharedPreferences
import android.util.Log

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer

import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.watchnext.WatchNextRepository
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerTextGuard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

/**
 * Keeps no state of its own: every flag, counter and position it reads or writes is a holder
 * passed in by the caller. The same holders are handed on to each recovery helper, so a budget
 * spent or reset by a helper is the one this listener checks on the next event. Positions are
 * always read from the player given here, so this listener should observe that same instance.
 */
internal class PlayerV2Listener(
    private val player: ExoPlayer,
    private val movie: MovieDetails,
    private val watchNextRepo: WatchNextRepository,
    private val isBufferingState: MutableState<Boolean>,
    private val playerErrorState: MutableState<String?>,
    private val playbackEndedState: MutableState<Boolean>,
    private val liveReconnectingState: MutableState<Boolean>,
    private val currentVideoUriState: MutableState<String>,
    private val liveConnRetriesState: MutableIntState,
    private val lastLiveReloadAtState: MutableLongState,
    private val playerHttp: OkHttpClient,
    private val textGuard: PlayerTextGuard,
    private val liveFmtFallbackTriedState: MutableState<Boolean>,
    private val vodHlsRetryTriedState: MutableState<Boolean>,
    private val vodNetRetriesState: MutableIntState,
    private val vodEndRetriesState: MutableIntState,
    private val spuriousEndState: MutableState<Boolean>,
    private val liveStartedAtState: MutableLongState,
    private val introActiveState: MutableState<Boolean>,
    private val liveAltStreamIds: List<Long>,
    private val triedLiveStreamIds: MutableSet<Long>,
    private val viewModel: VideoPlayerScreenViewModel,
    private val msgStreamDefaultError: String,
    private val currentLiveStreamIdState: MutableState<Long>,
    private val currentLiveNameState: MutableState<String>,
    private val isDazn: Boolean,
    private val liveFmtPrefs: SharedPreferences,
    private val positionState: MutableLongState,
    private val lastSeekTimeState: MutableLongState,
    private val subtitleUrlState: MutableState<String?>,
    private val currentEpisodeIndexState: MutableIntState,
    private val msgStereo: String,
    private val msgMono: String,
    private val audioTracksState: MutableState<List<AudioTrackInfo>>,
    private val currentAudioTrackIdxState: MutableIntState,
    private val videoWidthsState: MutableState<Map<Int, Int>>,
    private val videoHeightsState: MutableState<List<Int>>,
    private val embeddedTextTracksState: MutableState<List<TextTrackInfo>>,
    private val subsEnabledState: MutableState<Boolean>,
    private val currentCuesState: MutableState<List<Cue>>,
    private val videoAspectRatioState: MutableState<Float>,
    private val videoPixelSizeState: MutableState<IntSize?>,
) : Player.Listener {

    // Runs on each playback-state transition. READY clears the error, ended and reconnecting
    // flags, and ENDED is checked before it is treated as completion. Every other state only
    // updates the buffering flag.
    override fun onPlaybackStateChanged(state: Int) {
        // This is assigned for every state, so leaving BUFFERING for READY, IDLE or ENDED clears
        // the spinner.
        isBufferingState.value = state == Player.STATE_BUFFERING
        if (state == Player.STATE_READY) {
            playerErrorState.value = null
            playbackEndedState.value = false
            // Primo frame ricevuto: la connessione è viva, il badge
            // "riconnessione…" sparisce. NON resettiamo liveConnRetries qui.
            liveReconnectingState.value = false
        }
        // ENDED can arrive on a live stream or before the real end of a VOD, so the event is
        // inspected before anything is marked finished.
        if (state == Player.STATE_ENDED) {
            // A plain substring test on the current URI decides between live and VOD, and any URI
            // containing "/live/" takes the live path.
            if (currentVideoUriState.value.contains("/live/")) {
                Log.w("PlayerV2-Reload", "STATE_ENDED su live (EOS) → reload immediato")
                // A true result means a reload was started and nothing else happens here. False
                // sends control to the format flip below.
                val reloaded = reloadLiveConnection(
                    liveConnRetries = liveConnRetriesState,
                    lastLiveReloadAt = lastLiveReloadAtState,
                    currentVideoUri = currentVideoUriState,
                    liveReconnecting = liveReconnectingState,
                    isBuffering = isBufferingState,
                    playerError = playerErrorState,
                    player = player,
                    playerHttp = playerHttp,
                    movie = movie,
                    textGuard = textGuard,
                    liveFmtFallbackTried = liveFmtFallbackTriedState,
                    vodHlsRetryTried = vodHlsRetryTriedState,
                    vodNetRetries = vodNetRetriesState,
                    vodEndRetries = vodEndRetriesState,
                    spuriousEnd = spuriousEndState,
                    liveStartedAt = liveStartedAtState,
                    introActive = introActiveState,
                    source = "STATE_ENDED live (EOS)",
                )
                // Fallback: se il budget di ricariche è esaurito, cambiamo
                // formato del medesimo canale prima di passare a un altro canale.
                if (!reloaded) {
                    // This runs only after the reload was refused. A true result means the same
                    // channel is being reloaded in its other format.
                    val flipped = flipLiveFormat(
                        currentVideoUri = currentVideoUriState,
                        liveFmtFallbackTried = liveFmtFallbackTriedState,
                        liveConnRetries = liveConnRetriesState,
                        liveReconnecting = liveReconnectingState,
                        isBuffering = isBufferingState,
                        playerError = playerErrorState,
                        lastLiveReloadAt = lastLiveReloadAtState,
                        player = player,
                        playerHttp = playerHttp,
                        movie = movie,
                        textGuard = textGuard,
                        vodHlsRetryTried = vodHlsRetryTriedState,
                        vodNetRetries = vodNetRetriesState,
                        vodEndRetries = vodEndRetriesState,
                        spuriousEnd = spuriousEndState,
                        liveStartedAt = liveStartedAtState,
                        introActive = introActiveState,
                        source = "STATE_ENDED live: budget conn esaurito",
                    )
                    // Control reaches the channel failover only when the format flip is also
                    // refused. Its Boolean result is not used in this branch.
                    if (!flipped) {
                        failoverToAltChannel(
                            context = "STATE_ENDED live: recovery esaurito",
                            liveAltStreamIds = liveAltStreamIds,
                            triedLiveStreamIds = triedLiveStreamIds,
                            liveReconnecting = liveReconnectingState,
                            isBuffering = isBufferingState,
                            playerError = playerErrorState,
                            lastLiveReloadAt = lastLiveReloadAtState,
                            viewModel = viewModel,
                            msgStreamDefaultError = msgStreamDefaultError,
                            currentLiveStreamId = currentLiveStreamIdState,
                            currentLiveName = currentLiveNameState,
                            isDazn = isDazn,
                            liveFmtPrefs = liveFmtPrefs,
                            currentVideoUri = currentVideoUriState,
                            movie = movie,
                            textGuard = textGuard,
                            player = player,
                            liveFmtFallbackTried = liveFmtFallbackTriedState,
                            liveConnRetries = liveConnRetriesState,
                            vodHlsRetryTried = vodHlsRetryTriedState,
                            vodNetRetries = vodNetRetriesState,
                            vodEndRetries = vodEndRetriesState,
                            spuriousEnd = spuriousEndState,
                            playerHttp = playerHttp,
                            liveStartedAt = liveStartedAtState,
                            introActive = introActiveState,
                        )
                    }
                }
            } else {
                // VOD. Tre casi:
                //
                //  (A) FINE FALSA: durata nota, posizione ben oltre l'ultima
                //      salvata e nessun seek recente → scarto l'evento e
                //      riapplico il media dalla posizione salvata.
                //  (B) FINE VERA: durata nota e posizione entro 5s dal fondo
                //      → il titolo è segnato come completato.
                //  (C) Altrimenti l'evento viene ignorato.
                val positionAtEnd = player.currentPosition
                val durationAtEnd = player.duration
                // "Known" means set and positive, because duration stays C.TIME_UNSET until the
                // player learns it. For example, with a duration of 3_600_000 ms, an end reported
                // at 3_595_000 ms or later counts as a true end in case (B).
                val durationKnown = durationAtEnd != C.TIME_UNSET &&
                    durationAtEnd > 0L
                // The end position is compared with the last position saved in positionState. For
                // example, a saved 60_000 ms and an end at 600_000 ms is a 540_000 ms jump, over
                // the 15_000 ms limit, so the end is suspect.
                val suspiciouslyEarly = durationKnown &&
                    positionAtEnd - positionState.longValue > 15_000L
                // A seek within the last 15 s accounts for a large jump, so such ends are not
                // treated as false. Both sides of the comparison are wall-clock milliseconds.
                val recentSeek = System.currentTimeMillis() - lastSeekTimeState.longValue <= 15_000L
                if (suspiciouslyEarly && !recentSeek) {
                    // This class only ever sets the flag to true, and it is passed on to every
                    // applyMediaItem call.
                    spuriousEndState.value = true
                    Log.w(
                        "PlayerV2-NextEp",
                        "fine falsa: da ${positionState.longValue} a $positionAtEnd su $durationAtEnd",
                    )
                    // Massimo due tentativi, poi si mostra l'errore.
                    if (vodEndRetriesState.intValue < 2) {
                        // The counter is incremented before the reload, so with a limit of 2 the
                        // third false end in a row gets the error text, and this class never
                        // resets it. The reload restarts the same URI and subtitle from the saved
                        // position, not from the reported end position.
                        vodEndRetriesState.intValue++
                        applyMediaItem(
                            movie = movie,
                            textGuard = textGuard,
                            player = player,
                            liveFmtFallbackTried = liveFmtFallbackTriedState,
                            liveConnRetries = liveConnRetriesState,
                            vodHlsRetryTried = vodHlsRetryTriedState,
                            vodNetRetries = vodNetRetriesState,
                            vodEndRetries = vodEndRetriesState,
                            spuriousEnd = spuriousEndState,
                            playerHttp = playerHttp,
                            liveStartedAt = liveStartedAtState,
                            introActive = introActiveState,
                            currentVideoUri = currentVideoUriState.value,
                            currentSubtitleUrl = subtitleUrlState.value,
                            startAtMs = positionState.longValue,
                            autoPlay = true,
                        )
                    } else {
                        // In this case the player stays in ENDED, nothing is removed from watch
                        // next, and playbackEnded stays false.
                        playerErrorState.value =
                            "Il video si interrompe prima della fine"
                    }
                } else if (durationKnown && positionAtEnd >= durationAtEnd - 5_000L) {
                    // (B) fine ragionevole → segna come completato.
                    val targetForWatched = if (movie.episodes.size > 1) {
                        // For titles with several episodes, the watch-next entry is identified by
                        // progressKey for the current episode index, so a copy carrying that id is
                        // used for removal.
                        val onWatchedKey = progressKey(
                            movie,
                            currentEpisodeIndexState,
                        )
                        movie.copy(id = onWatchedKey)
                    } else {
                        // Single-item titles are removed under the movie's own id.
                        movie
                    }
                    watchNextRepo.remove(targetForWatched.id)
                    // playbackEnded is raised only in case (B), never for false or ignored ends.
                    playbackEndedState.value = true
                } else {
                    // (C) durata ignota o posizione lontana dal fondo:
                    // nessun auto-next.
                    Log.w(
                        "PlayerV2-NextEp",
                        "STATE_ENDED VOD IGNORATO (EOS spurio): pos=$positionAtEnd dur=$durationAtEnd known=$durationKnown → no auto-next",
                    )
                }
            }
        }
    }

    // For live, connection errors try a reload and then a format flip, while parsing errors go
    // straight to the flip, and both then fall back to channel failover. For VOD, container errors
    // get one forced-HLS retry and listed network errors get up to three delayed retries. Whatever
    // remains ends as an on-screen error message.
    override fun onPlayerError(error: PlaybackException) {
        Log.e(
            "PlayerV2-Error",
            "code=${error.errorCode} name=${error.errorCodeName} msg=${error.message} uri=${currentVideoUriState.value}",
            error,
        )
        // This uses the same URI test as on ENDED. It also gates the VOD branches below, so a live
        // error whose recovery is all refused skips them and reaches the final error text.
        val isLive = currentVideoUriState.value.contains("/live/")
        if (isLive) {
            // Errori di parsing (3001-3004): il formato non è leggibile.
            // Tutti gli altri sono trattati come errori di connessione.
            val isFormatError = error.errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED ||
                error.errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED ||
                error.errorCode == PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED ||
                error.errorCode == PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED
            // Connection-type errors first get a reload on the same format, and the flip is tried
            // only when that is refused.
            if (!isFormatError) {
                val reloaded = reloadLiveConnection(
                    liveConnRetries = liveConnRetriesState,
                    lastLiveReloadAt = lastLiveReloadAtState,
                    currentVideoUri = currentVideoUriState,
                    liveReconnecting = liveReconnectingState,
                    isBuffering = isBufferingState,
                    playerError = playerErrorState,
                    player = player,
                    playerHttp = playerHttp,
                    movie = movie,
                    textGuard = textGuard,
                    liveFmtFallbackTried = liveFmtFallbackTriedState,
                    vodHlsRetryTried = vodHlsRetryTriedState,
                    vodNetRetries = vodNetRetriesState,
                    vodEndRetries = vodEndRetriesState,
                    spuriousEnd = spuriousEndState,
                    liveStartedAt = liveStartedAtState,
                    introActive = introActiveState,
                    source = "live conn error (${error.errorCodeName})",
                )
                if (reloaded) return
                // Budget esaurito per ritentare sullo stesso formato.
                // Prima di saltare a un canale diverso, proviamo l'altro
                // formato su questo stesso canale.
                val flipped = flipLiveFormat(
                    currentVideoUri = currentVideoUriState,
                    liveFmtFallbackTried = liveFmtFallbackTriedState,
                    liveConnRetries = liveConnRetriesState,
                    liveReconnecting = liveReconnectingState,
                    isBuffering = isBufferingState,
                    playerError = playerErrorState,
                    lastLiveReloadAt = lastLiveReloadAtState,
                    player = player,
                    playerHttp = playerHttp,
                    movie = movie,
                    textGuard = textGuard,
                    vodHlsRetryTried = vodHlsRetryTriedState,
                    vodNetRetries = vodNetRetriesState,
                    vodEndRetries = vodEndRetriesState,
                    spuriousEnd = spuriousEndState,
                    liveStartedAt = liveStartedAtState,
                    introActive = introActiveState,
                    source = "conn error budget esaurito (${error.errorCodeName})",
                )
                // If the flip is refused too, the parsing block below is skipped because
                // isFormatError is false, and control goes straight to failover.
                if (flipped) return
            }
            // Errori di parsing (estensione errata) → stesso canale, altra estensione.
            if (isFormatError) {
                // Parsing errors never pass through reloadLiveConnection, so the flip is their
                // only attempt on the same channel.
                val flipped = flipLiveFormat(
                    currentVideoUri = currentVideoUriState,
                    liveFmtFallbackTried = liveFmtFallbackTriedState,
                    liveConnRetries = liveConnRetriesState,
                    liveReconnecting = liveReconnectingState,
                    isBuffering = isBufferingState,
                    playerError = playerErrorState,
                    lastLiveReloadAt = lastLiveReloadAtState,
                    player = player,
                    playerHttp = playerHttp,
                    movie = movie,
                    textGuard = textGuard,
                    vodHlsRetryTried = vodHlsRetryTriedState,
                    vodNetRetries = vodNetRetriesState,
                    vodEndRetries = vodEndRetriesState,
                    spuriousEnd = spuriousEndState,
                    liveStartedAt = liveStartedAtState,
                    introActive = introActiveState,
                    source = "formato non letto (${error.errorCodeName})",
                )
                // A refused flip leads to the channel failover below, which returns on success. A
                // false result drops through to the generic error text at the end.
                if (flipped) return
            }
            // Recovery su questo canale esaurito: si passa a un canale
            // alternativo, se disponibile.
            if (failoverToAltChannel(
                    context = "live error: recovery esaurito (${error.errorCodeName})",
                    liveAltStreamIds = liveAltStreamIds,
                    triedLiveStreamIds = triedLiveStreamIds,
                    liveReconnecting = liveReconnectingState,
                    isBuffering = isBufferingState,
                    playerError = playerErrorState,
                    lastLiveReloadAt = lastLiveReloadAtState,
                    viewModel = viewModel,
                    msgStreamDefaultError = msgStreamDefaultError,
                    currentLiveStreamId = currentLiveStreamIdState,
                    currentLiveName = currentLiveNameState,
                    isDazn = isDazn,
                    liveFmtPrefs = liveFmtPrefs,
                    currentVideoUri = currentVideoUriState,
                    movie = movie,
                    textGuard = textGuard,
                    player = player,
                    liveFmtFallbackTried = liveFmtFallbackTriedState,
                    liveConnRetries = liveConnRetriesState,
                    vodHlsRetryTried = vodHlsRetryTriedState,
                    vodNetRetries = vodNetRetriesState,
                    vodEndRetries = vodEndRetriesState,
                    spuriousEnd = spuriousEndState,
                    playerHttp = playerHttp,
                    liveStartedAt = liveStartedAtState,
                    introActive = introActiveState,
                )
            ) return
        }
        // VOD fallback: se ExoPlayer non riesce a leggere il container,
        // forziamo HLS una volta sola e recuperiamo la posizione.
        if (!isLive && !vodHlsRetryTriedState.value &&
            (error.errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED ||
                error.errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED)
        ) {
            // The flag is set before the retry, so a second container error on the same media
            // skips this branch. It then ends as an error message unless it is a network error
            // within budget.
            vodHlsRetryTriedState.value = true
            // Posizione reale del player: se è > 5s la usiamo,
            // altrimenti si riparte da 0.
            val engineLivePos = runCatching { player.currentPosition }.getOrNull()
                ?.takeIf { it > 5_000L } ?: 0L
            Log.w(
                "PlayerV2-Error",
                "VOD container unsupported → retry forzando HLS (pos=$engineLivePos): uri=${currentVideoUriState.value}",
            )
            // Playback resumes at engineLivePos. For example, a failure at 42_000 ms resumes
            // there, while a failure at 3_000 ms, or a position read that throws, restarts from 0.
            // The subtitle URL is passed as null on this retry only.
            applyMediaItem(
                movie = movie,
                textGuard = textGuard,
                player = player,
                liveFmtFallbackTried = liveFmtFallbackTriedState,
                liveConnRetries = liveConnRetriesState,
                vodHlsRetryTried = vodHlsRetryTriedState,
                vodNetRetries = vodNetRetriesState,
                vodEndRetries = vodEndRetriesState,
                spuriousEnd = spuriousEndState,
                playerHttp = playerHttp,
                liveStartedAt = liveStartedAtState,
                introActive = introActiveState,
                currentVideoUri = currentVideoUriState.value,
                currentSubtitleUrl = null,
                startAtMs = engineLivePos,
                autoPlay = true,
                forceHlsRetry = true,
            )
            // Returning here keeps the error text below from being shown while the HLS retry
            // loads.
            return
        }
        // Only codes in VOD_NETWORK_ERRORS qualify. With the limit of 3, three retries are made,
        // and the fourth such error reaches the error text because the counter is never reset
        // here.
        if (!isLive && error.errorCode in VOD_NETWORK_ERRORS &&
            vodNetRetriesState.intValue < 3
        ) {
            // The counter is incremented before the delay is computed, so the waits are 2_000,
            // 4_000 and 6_000 ms for retries 1, 2 and 3.
            vodNetRetriesState.intValue++
            val livePos = runCatching { player.currentPosition }.getOrNull()
                ?: positionState.longValue
            // Attesa crescente a ogni tentativo.
            val delayMs = 2000L * vodNetRetriesState.intValue
            Log.w(
                "PlayerV2-Error",
                "VOD rete: ${error.errorCodeName}, riprovo tra ${delayMs}ms da $livePos",
            )
            // The position is captured now, before the wait, and positionState is used only if
            // reading the player position throws. The retry is launched on the main dispatcher,
            // where the player is otherwise called.
            CoroutineScope(Dispatchers.Main).launch {
                // delay suspends without blocking the main thread, so the UI keeps updating during
                // the back-off.
                delay(delayMs)
                applyMediaItem(
                    movie = movie,
                    textGuard = textGuard,
                    player = player,
                    liveFmtFallbackTried = liveFmtFallbackTriedState,
                    liveConnRetries = liveConnRetriesState,
                    vodHlsRetryTried = vodHlsRetryTriedState,
                    vodNetRetries = vodNetRetriesState,
                    vodEndRetries = vodEndRetriesState,
                    spuriousEnd = spuriousEndState,
                    playerHttp = playerHttp,
                    liveStartedAt = liveStartedAtState,
                    introActive = introActiveState,
                    currentVideoUri = currentVideoUriState.value,
                    currentSubtitleUrl = subtitleUrlState.value,
                    startAtMs = livePos,
                    autoPlay = true,
                )
            }
            // Returning leaves the error unreported while the retry is pending. The buffering flag
            // is left to the next playback-state event.
            return
        }
        // This is reached when no recovery applies. The spinner and the reconnecting badge are
        // cleared so the error text is the only status shown.
        isBufferingState.value = false
        liveReconnectingState.value = false
        // The message is cut to its first 140 characters, and a null message falls back to
        // msgStreamDefaultError after the error code name.
        playerErrorState.value = "${error.errorCodeName} · ${error.message?.take(140) ?: msgStreamDefaultError}"
    }

    // All three selector lists are rebuilt from scratch on every call, so a track that disappears
    // is dropped rather than kept.
    override fun onTracksChanged(tracks: Tracks) {
        // Audio: estraiamo le tracce esposte da ExoPlayer per popolare il
        // selettore lingua. Il numero di canali serve per etichettare
        // mono/stereo/5.1.
        val newAudio = mutableListOf<AudioTrackInfo>()
        // groupIndex counts every group in tracks.groups, not only audio groups, so the stored
        // index addresses the group directly in that list.
        tracks.groups.forEachIndexed { groupIndex, group ->
            if (group.type != C.TRACK_TYPE_AUDIO) return@forEachIndexed
            for (trackIndex in 0 until group.length) {
                val format = group.getTrackFormat(trackIndex)
                // A blank or "und" language code becomes "auto" for audio tracks, whereas text
                // tracks below keep "und".
                val lang = format.language?.takeIf { it.isNotBlank() && it != "und" } ?: "auto"
                // A label from the format takes precedence over a display name built from the
                // language code.
                val label = format.label?.takeIf { it.isNotBlank() }
                    ?: languageDisplayName(lang)
                // 6 channels are labelled "5.1" and 8 channels "7.1"; other counts, including
                // unknown, get an empty label.
                val channelLabel = when (format.channelCount) {
                    1 -> msgMono
                    2 -> msgStereo
                    6 -> "5.1"
                    8 -> "7.1"
                    else -> ""
                }
                newAudio += AudioTrackInfo(
                    groupIndex = groupIndex,
                    trackIndex = trackIndex,
                    language = lang,
                    label = label,
                    channelLabel = channelLabel,
                    selected = group.isTrackSelected(trackIndex),
                )
            }
        }
        audioTracksState.value = newAudio
        // indexOfFirst gives -1 when no track is selected, and coerceAtLeast turns that into 0, so
        // 0 is also reported for an empty list.
        currentAudioTrackIdxState.intValue =
            newAudio.indexOfFirst { it.selected }.coerceAtLeast(0)

        // Qualità video: estraiamo le altezze dei video track per popolare il
        // selettore, con la larghezza massima per ogni altezza.
        val heights = sortedSetOf<Int>()
        // Several tracks can share a height, and for each height the widest is kept. For example,
        // 1280x720 and 960x720 leave 720 mapped to 1280.
        val widths = mutableMapOf<Int, Int>()
        tracks.groups.forEach { group ->
            if (group.type != C.TRACK_TYPE_VIDEO) return@forEach
            for (trackIndex in 0 until group.length) {
                val format = group.getTrackFormat(trackIndex)
                // Tracks whose height is not positive, such as unknown ones, are skipped and add
                // no entry to either collection.
                if (format.height > 0) {
                    heights += format.height
                    widths[format.height] = maxOf(widths[format.height] ?: 0, format.width)
                }
            }
        }
        videoWidthsState.value = widths
        // The sorted set already removes duplicate heights, and sortedDescending puts the highest
        // first, so {720, 1080} becomes [1080, 720].
        videoHeightsState.value = heights.toList().sortedDescending()

        // Tracce di testo supportate; quelle con id "mugi-sideload"
        // sono escluse per non duplicarle.
        val textList = mutableListOf<TextTrackInfo>()
        tracks.groups.forEachIndexed { groupIndex, group ->
            if (group.type != C.TRACK_TYPE_TEXT) return@forEachIndexed
            for (trackIndex in 0 until group.length) {
                // Tracks the player reports as unsupported are left out, so the list offers only
                // tracks a renderer can handle.
                if (!group.isTrackSupported(trackIndex)) continue
                val format = group.getTrackFormat(trackIndex)
                // Tracks whose id ends with this suffix are dropped here and never appear among
                // the embedded tracks.
                if (format.id?.endsWith("mugi-sideload") == true) continue
                // For text tracks, a missing, blank or "und" language stays "und", and the label
                // falls back to the display name for it.
                val lang = format.language?.takeIf { it.isNotBlank() && it != "und" } ?: "und"
                val langName = format.label?.takeIf { it.isNotBlank() } ?: languageDisplayName(lang)
                // groupIndex again counts every group. selected mirrors the selection in this
                // Tracks snapshot, taken before the guard below runs.
                textList += TextTrackInfo(
                    groupIndex = groupIndex,
                    trackIndex = trackIndex,
                    language = lang,
                    label = langName,
                    selected = group.isTrackSelected(trackIndex),
                )
            }
        }
        embeddedTextTracksState.value = textList

        // Il guard dei sottotitoli decide se abilitarli.
        if (textGuard.onTracks(player, tracks, movie.name)) {
            // A true result from the guard turns subtitles on, while false leaves the flag
            // unchanged, so this method never switches subtitles off.
            subsEnabledState.value = true
        }

        Log.d(
            "PlayerV2-Audio",
            "onTracksChanged: ${newAudio.size} audio tracks (current=${currentAudioTrackIdxState.intValue})",
        )
    }

    // Empty cue groups are stored too, which clears the subtitles currently drawn; only the log
    // line is skipped for them.
    override fun onCues(cueGroup: CueGroup) {
        // Le cue correnti alimentano il rendering dei sottotitoli.
        currentCuesState.value = cueGroup.cues
        if (cueGroup.cues.isNotEmpty()) {
            // presentationTimeUs is in microseconds, and dividing by 1000 logs milliseconds.
            Log.d(
                "PlayerV2-Subs",
                "onCues ${cueGroup.cues.size} cues at ${cueGroup.presentationTimeUs / 1000}ms",
            )
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val w = videoSize.width
        val h = videoSize.height
        // Sizes with a zero side are ignored, so the previous aspect ratio and pixel size stay in
        // place and no division by zero occurs.
        if (w > 0 && h > 0) {
            // L'aspect geometrico viene moltiplicato per il pixel aspect
            // ratio (PAR), se valido.
            val par = videoSize.pixelWidthHeightRatio
            // For example, a 720x576 frame with a pixel ratio of about 1.42 gives 1.25 × 1.42 ≈
            // 1.78, a 16:9 display. A non-positive pixel ratio is ignored and the plain 1.25 is
            // used.
            val ratio =
                if (par > 0f) (w.toFloat() / h.toFloat()) * par
                else (w.toFloat() / h.toFloat())
            videoAspectRatioState.value = ratio
            // The pixel size holds the coded width and height, without the pixel-ratio correction
            // applied to the aspect ratio.
            videoPixelSizeState.value = IntSize(w, h)
            Log.d(
                "PlayerV2-VideoSize",
                "videoSize=${w}x$h par=${videoSize.pixelWidthHeightRatio} → aspect=$ratio",
            )
        }
    }
}
