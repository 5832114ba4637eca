/*
 * Routes each remote or keyboard key event for the video player through a fixed chain of checks:
 * intro lock, media keys, the live Guide key, overlay and error gates, skipping a segment, live
 * channel zapping and finally focus-zone navigation over the on-screen controls. Every decision
 * reads and writes the Compose state holders passed to the constructor, so the screen and the
 * handler share one copy of focus zone, scrub target, chip index, overlay and visibility. Work
 * such as seeking, zapping, format switching and opening chips goes to helper functions in this
 * package, and the handler passes its state through to them. The order of the checks matters:
 * earlier branches return before later ones can see the key, and the Boolean result tells the
 * caller whether the event was consumed.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerTextGuard
import com.eltarex.stream.presentation.screens.videoPlayer.components.SkipSegments
import com.eltarex.stream.presentation.screens.videoPlayer.components.activeAt
import okhttp3.OkHttpClient

/**
 * Hardware keyboard / Android TV remote key handling for the player.
 *
 * The captured state holders are constructor-injected so the handler
 * reads/writes through them.
 */
internal class KeyEventHandler(
    private val player: ExoPlayer,
    private val isLive: Boolean,
    private val isDazn: Boolean,
    private val skipSeg: SkipSegments,
    private val liveMenuKind: OverlayKind,
    private val onBackPressed: () -> Unit,
    private val chipsList: List<ChipDef>,
    private val introActive: MutableState<Boolean>,
    private val lastInteraction: MutableLongState,
    private val controlsVisible: MutableState<Boolean>,
    private val activeOverlay: MutableState<OverlayKind?>,
    private val playerError: MutableState<String?>,
    private val showNextEpOverlay: MutableState<Boolean>,
    private val position: MutableLongState,
    private val liveZapperVm: LiveZapperViewModel,
    private val currentLiveStreamId: MutableState<Long>,
    private val currentLiveName: MutableState<String>,
    private val liveFmtPrefs: SharedPreferences,
    private val currentVideoUri: MutableState<String>,
    private val movie: MovieDetails,
    private val textGuard: PlayerTextGuard,
    private val liveFmtFallbackTried: MutableState<Boolean>,
    private val liveConnRetries: MutableIntState,
    private val vodHlsRetryTried: MutableState<Boolean>,
    private val vodNetRetries: MutableIntState,
    private val vodEndRetries: MutableIntState,
    private val spuriousEnd: MutableState<Boolean>,
    private val playerHttp: OkHttpClient,
    private val liveStartedAt: MutableLongState,
    private val activeZone: MutableState<Zone>,
    private val consecutiveScrub: MutableIntState,
    private val scrubPos: MutableState<Long?>,
    private val chipIndex: MutableIntState,
    private val duration: MutableLongState,
    private val lastSeekTime: MutableLongState,
    private val labelChipSpeed: String,
    private val labelChipSubs: String,
    private val labelChipAudio: String,
    private val labelChipQuality: String,
    private val labelChipEpisodes: String,
    private val labelChipNext: String,
    private val labelChipZoom: String,
    private val viewModel: VideoPlayerScreenViewModel,
    private val ctx: Context,
    private val currentEpisodeIndex: MutableIntState,
    private val nextSeasonId: MutableState<String?>,
    private val onPlayMovie: (String) -> Unit,
    private val subsEnabled: MutableState<Boolean>,
    private val subtitleUrl: MutableState<String?>,
    private val introEligible: Boolean,
    private val resizeMode: MutableState<ResizeMode>,
    private val playerPrefs: SharedPreferences,
    private val resizeHintVisible: MutableState<Boolean>,
    private val videoAspectRatio: MutableState<Float>,
) : (KeyEvent) -> Boolean {

    // Returns true to consume the event and false to let the caller's default handling run. Each
    // branch either returns or falls through to the next gate, so moving a branch changes which
    // keys reach the zone navigation at the end.
    override fun invoke(ev: KeyEvent): Boolean {
        // While intro is running:
        //   • Back key → pass through to defaultHandler (dismiss the player normally)
        //   • ALL other keys → consume (return true) so no controls/zones/skip respond
        if (introActive.value) {
            // This check comes before the KeyDown filter, so both the down and the up event of a
            // non-Back key are swallowed during the intro.
            if (ev.key == Key.Back) return false
            return true
        }
        // From here on only KeyDown is acted on; KeyUp and other event types return false and are
        // not consumed.
        if (ev.type != KeyEventType.KeyDown) return false
        when (ev.key) {
            // Media keys are handled before the overlay, error and Up-Next gates, so they still
            // control playback while any of those is on screen.
            Key.MediaPlay -> {
                player.play()
                bump(lastInteraction, controlsVisible)
                return true
            }

            Key.MediaPause -> {
                player.pause()
                bump(lastInteraction, controlsVisible)
                return true
            }

            Key.MediaPlayPause -> {
                toggle(player)
                bump(lastInteraction, controlsVisible)
                return true
            }

            // Fast-forward and skip-forward both seek +10_000 ms, and rewind and skip-backward
            // seek -10_000 ms, the same deltas as the on-screen center buttons.
            Key.MediaFastForward, Key.MediaSkipForward -> {
                seekDelta(player, 10_000)
                bump(lastInteraction, controlsVisible)
                return true
            }

            Key.MediaRewind, Key.MediaSkipBackward -> {
                seekDelta(player, -10_000)
                bump(lastInteraction, controlsVisible)
                return true
            }
        }

        // Guide runs before the overlay gate, so it works with another overlay open: it replaces
        // any overlay except the EPG grid with the grid, and if the grid is already shown it
        // closes it.
        if (isLive && !isDazn && ev.key == Key.Guide) {
            activeOverlay.value = if (activeOverlay.value == OverlayKind.EPG_GRID) null else OverlayKind.EPG_GRID
            controlsVisible.value = false
            return true
        }

        // Overlays, the error card and the Up-Next countdown handle their own keys.
        if (activeOverlay.value != null) return false
        if (playerError.value != null) return false
        if (showNextEpOverlay.value) return false

        // ── Skip (OK/Enter in no-controls state) ──────────────────────────────
        // When the overlay is hidden and OK is pressed during an active skip
        // segment, jump past the segment and consume the event.
        // Lives OUTSIDE the isLive gate — applies to both content types.
        if (!controlsVisible.value && (ev.key == Key.DirectionCenter || ev.key == Key.Enter)) {
            // The segment is looked up from the position state rather than read from the player,
            // and the seek jumps to the segment's endMs.
            val active = skipSeg.activeAt(position.value)
            if (active != null) {
                player.seekTo(active.endMs)
                return true
            }
        }

        // ── Live TV ──────────────────────────────────────────────────────────
        //   • OK with controls hidden → open the live menu
        //   • ChannelUp / ChannelDown → channel jump via `zapByOffset`
        //   • D-pad Down/Up with controls hidden → channel jump via `zapByOffset`
        if (isLive && (ev.key == Key.DirectionCenter || ev.key == Key.Enter) && !controlsVisible.value) {
            // Because the skip check runs first, OK on a live stream inside an active skip segment
            // skips the segment instead of opening the menu. Controls are hidden so the menu takes
            // their place.
            activeOverlay.value = liveMenuKind
            controlsVisible.value = false
            return true
        }
        if (isLive && ev.key == Key.ChannelUp) {
            // ChannelUp and ChannelDown zap whether or not the controls are visible, with offset
            // +1 and -1 respectively.
            zapByOffset(
                liveZapperVm, currentLiveStreamId, currentLiveName, isDazn,
                liveFmtPrefs, currentVideoUri, movie, textGuard,
                player, liveFmtFallbackTried, liveConnRetries,
                vodHlsRetryTried, vodNetRetries, vodEndRetries,
                spuriousEnd, playerHttp, liveStartedAt, introActive, offset = 1,
            )
            return true
        }
        if (isLive && ev.key == Key.ChannelDown) {
            zapByOffset(
                liveZapperVm, currentLiveStreamId, currentLiveName, isDazn,
                liveFmtPrefs, currentVideoUri, movie, textGuard,
                player, liveFmtFallbackTried, liveConnRetries,
                vodHlsRetryTried, vodNetRetries, vodEndRetries,
                spuriousEnd, playerHttp, liveStartedAt, introActive, offset = -1,
            )
            return true
        }
        // Only repurpose DPAD Up/Down for channel-jump when the controls
        // are HIDDEN. When they're shown we fall through to the live zone nav below.
        if (isLive && !controlsVisible.value) {
            if (ev.key == Key.DirectionDown) {
                // D-pad Down uses offset +1 like ChannelUp, and D-pad Up uses -1 like ChannelDown.
                zapByOffset(
                    liveZapperVm, currentLiveStreamId, currentLiveName, isDazn,
                    liveFmtPrefs, currentVideoUri, movie, textGuard,
                    player, liveFmtFallbackTried, liveConnRetries,
                    vodHlsRetryTried, vodNetRetries, vodEndRetries,
                    spuriousEnd, playerHttp, liveStartedAt, introActive, offset = 1,
                )
                return true
            }
            if (ev.key == Key.DirectionUp) {
                zapByOffset(
                    liveZapperVm, currentLiveStreamId, currentLiveName, isDazn,
                    liveFmtPrefs, currentVideoUri, movie, textGuard,
                    player, liveFmtFallbackTried, liveConnRetries,
                    vodHlsRetryTried, vodNetRetries, vodEndRetries,
                    spuriousEnd, playerHttp, liveStartedAt, introActive, offset = -1,
                )
                return true
            }
        }

        // Any key resets inactivity timer
        bump(lastInteraction, controlsVisible)
        // Controls hidden → reveal on first keypress (consume to avoid accidental action)
        if (!controlsVisible.value) return true

        // Live zone nav: Back/Escape pass through, every other key is consumed.
        if (isLive) {
            // Back and Escape are let through before the zone switch, so the default back handling
            // still runs on live streams.
            if (ev.key == Key.Back || ev.key == Key.Escape) return false

            when (ev.key) {
                // Live zones form one column, TOP_CLOSE, CENTER_PLAY, LIVE_FORMAT. Up from
                // LIVE_FORMAT goes to CENTER_PLAY and from any other zone to TOP_CLOSE, while Down
                // from TOP_CLOSE goes to CENTER_PLAY and from any other zone to LIVE_FORMAT, so
                // LIVE_FORMAT is the lowest stop.
                Key.DirectionUp -> activeZone.value = when (activeZone.value) {
                    Zone.LIVE_FORMAT -> Zone.CENTER_PLAY
                    Zone.TOP_CLOSE -> Zone.TOP_CLOSE
                    else -> Zone.TOP_CLOSE
                }

                Key.DirectionDown -> activeZone.value = when (activeZone.value) {
                    Zone.TOP_CLOSE -> Zone.CENTER_PLAY
                    else -> Zone.LIVE_FORMAT
                }

                Key.DirectionCenter, Key.Enter, Key.Spacebar -> when (activeZone.value) {
                    Zone.LIVE_FORMAT -> {
                        // toggleLiveFormat receives the retry counters and fallback flags along
                        // with the player, so it works directly on the same state the rest of the
                        // screen uses.
                        toggleLiveFormat(
                            currentVideoUri, liveFmtPrefs, movie, textGuard,
                            player, liveFmtFallbackTried,
                            liveConnRetries, vodHlsRetryTried, vodNetRetries, vodEndRetries, spuriousEnd,
                            playerHttp, liveStartedAt, introActive,
                        )
                        bump(lastInteraction, controlsVisible)
                    }

                    Zone.TOP_CLOSE -> {
                        // Stop playback before navigating back.
                        player.pause()
                        onBackPressed()
                    }

                    else -> {
                        // CENTER_PLAY (and any stale non-live zone) opens the live menu.
                        activeOverlay.value = liveMenuKind
                        controlsVisible.value = false
                    }
                }
            }
            // Every other live key, including Left and Right, is consumed without effect, and this
            // early return skips the consecutiveScrub reset at the end.
            return true
        }

        // Starts as consumed; only the else branches below clear it, for a key with no meaning in
        // the current zone.
        var consumed = true
        when (ev.key) {
            // VOD zones form rows: top close, the three center buttons, the progress bar, then the
            // chips. Up from any center button lands on TOP_CLOSE, and a LIVE_FORMAT zone carried
            // over from another state maps back to CENTER_PLAY.
            Key.DirectionUp -> activeZone.value = when (activeZone.value) {
                Zone.TOP_CLOSE -> Zone.TOP_CLOSE
                Zone.CENTER_BACK10, Zone.CENTER_PLAY, Zone.CENTER_FWD10 -> Zone.TOP_CLOSE
                Zone.BOTTOM_PROGRESS -> Zone.CENTER_PLAY
                Zone.BOTTOM_CHIPS -> Zone.BOTTOM_PROGRESS
                Zone.LIVE_FORMAT -> Zone.CENTER_PLAY
            }

            // Down stops at BOTTOM_CHIPS, and LIVE_FORMAT stays where it is.
            Key.DirectionDown -> activeZone.value = when (activeZone.value) {
                Zone.TOP_CLOSE -> Zone.CENTER_PLAY
                Zone.CENTER_BACK10, Zone.CENTER_PLAY, Zone.CENTER_FWD10 -> Zone.BOTTOM_PROGRESS
                Zone.BOTTOM_PROGRESS -> Zone.BOTTOM_CHIPS
                Zone.BOTTOM_CHIPS -> Zone.BOTTOM_CHIPS
                Zone.LIVE_FORMAT -> Zone.LIVE_FORMAT
            }

            Key.DirectionLeft -> when (activeZone.value) {
                // Left walks the center row FWD10 → PLAY → BACK10 and stays on BACK10.
                Zone.CENTER_BACK10, Zone.CENTER_PLAY, Zone.CENTER_FWD10 -> {
                    activeZone.value = when (activeZone.value) {
                        Zone.CENTER_PLAY -> Zone.CENTER_BACK10
                        Zone.CENTER_FWD10 -> Zone.CENTER_PLAY
                        else -> Zone.CENTER_BACK10
                    }
                }

                Zone.BOTTOM_PROGRESS -> {
                    // The counter is raised before scrubStep reads it, so the first press passes
                    // 1, the next 2 and so on; scrubStep alone sets the step size. Scrubbing
                    // starts from the playback position when no scrub is pending; for example,
                    // with scrubPos null, position 5_000 and any step above 5_000, scrubPos
                    // becomes 0 because of the clamp.
                    consecutiveScrub.value++
                    val step = scrubStep(consecutiveScrub.value)
                    scrubPos.value = ((scrubPos.value ?: position.value) - step).coerceAtLeast(0L)
                }

                // Left on the chips row stops at index 0.
                Zone.BOTTOM_CHIPS -> chipIndex.value = (chipIndex.value - 1).coerceAtLeast(0)
                else -> consumed = false
            }

            Key.DirectionRight -> when (activeZone.value) {
                Zone.CENTER_BACK10, Zone.CENTER_PLAY, Zone.CENTER_FWD10 -> {
                    activeZone.value = when (activeZone.value) {
                        Zone.CENTER_BACK10 -> Zone.CENTER_PLAY
                        Zone.CENTER_PLAY -> Zone.CENTER_FWD10
                        else -> Zone.CENTER_FWD10
                    }
                }

                Zone.BOTTOM_PROGRESS -> {
                    // Same counting as Left; the forward target is clamped to duration.value, so
                    // with a duration of 0 the target stays at 0.
                    consecutiveScrub.value++
                    val step = scrubStep(consecutiveScrub.value)
                    scrubPos.value = ((scrubPos.value ?: position.value) + step).coerceAtMost(duration.value)
                }

                // Right on the chips row stops at the last index of chipsList.
                Zone.BOTTOM_CHIPS -> chipIndex.value = (chipIndex.value + 1).coerceAtMost(chipsList.lastIndex)
                else -> consumed = false
            }

            Key.DirectionCenter, Key.Enter, Key.Spacebar -> when (activeZone.value) {
                // The center buttons reuse seekDelta with ±10_000 ms, the same deltas as the media
                // keys.
                Zone.CENTER_BACK10 -> seekDelta(player, -10_000)
                Zone.CENTER_PLAY -> if (isLive) {
                    activeOverlay.value = liveMenuKind
                    controlsVisible.value = false
                } else {
                    toggle(player)
                }
                Zone.CENTER_FWD10 -> seekDelta(player, 10_000)
                Zone.BOTTOM_PROGRESS -> {
                    // Nothing happens unless Left or Right has set a scrub target first; OK on the
                    // bar without one is still consumed.
                    scrubPos.value?.let { targetMs ->
                        // Record the seek time before committing the scrub target.
                        lastSeekTime.value = System.currentTimeMillis()
                        // The position state is updated at once, without waiting for the player to
                        // report the new position, and clamped to at least 0.
                        position.value = targetMs.coerceAtLeast(0L)
                        player.seekTo(targetMs)
                        // Clearing the target and the counter makes the next Left or Right start
                        // again from the new position with the first step size.
                        scrubPos.value = null
                        consecutiveScrub.value = 0
                    }
                }

                Zone.BOTTOM_CHIPS -> {
                    // The focused chip is identified only by chipIndex.value; openChip gets the
                    // labels and state it needs to match that chip and open its overlay or action.
                    openChip(
                        chipsList,
                        labelChipSpeed, labelChipSubs, labelChipAudio,
                        labelChipQuality, labelChipEpisodes, labelChipNext, labelChipZoom,
                        viewModel, movie, ctx,
                        activeOverlay, currentEpisodeIndex, nextSeasonId, onPlayMovie,
                        currentVideoUri, subsEnabled, subtitleUrl, introEligible,
                        introActive, textGuard,
                        player, liveFmtFallbackTried, liveConnRetries, vodHlsRetryTried,
                        vodNetRetries, vodEndRetries, spuriousEnd,
                        playerHttp, liveStartedAt, resizeMode, playerPrefs,
                        resizeHintVisible, videoAspectRatio,
                        chipIndex.value,
                    )
                }

                // Same close behaviour as the live TOP_CLOSE zone: pause, then the caller's back
                // action.
                Zone.TOP_CLOSE -> {
                    // Pause first, then navigate back.
                    player.pause()
                    onBackPressed()
                }

                // The key is still reported as consumed because consumed stays true.
                Zone.LIVE_FORMAT -> Unit // isLive-only; not reachable from VOD zone nav
            }

            else -> consumed = false
        }

        // Reset consecutiveScrub on any key that isn't left/right
        if (ev.key != Key.DirectionLeft &&
            ev.key != Key.DirectionRight
        ) {
            // Up, Down, OK and any other key that reaches this line end a scrub run, so the next
            // Left or Right starts with the first step again. Keys that returned earlier never get
            // here and leave the counter as it was.
            consecutiveScrub.value = 0
        }

        // False only when no branch handled the key, such as Back on VOD or Left in TOP_CLOSE, so
        // the caller's default handling runs.
        return consumed
    }
}
