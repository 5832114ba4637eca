/*
 * Watches an ExoPlayer for repeated rebuffering during playback and, when the connection itself
 * tests fast, shows a bottom pill offering to switch to a quicker source. A player listener times
 * buffering spells, queues them as stalls and sets lagging. A LaunchedEffect then asks
 * gate.connectionFast, and a true answer sets sourceToBlame, which together with enabled,
 * fastSource and dismissed decides visibility. Every close path (the timeout, Back and both
 * buttons) goes through closeLink, which sets dismissed and records the movie with gate.markAsked.
 * All Compose state is keyed on movieId, so a new movie starts fresh.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.annotation.OptIn
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.strawGold
import kotlinx.coroutines.delay

/**
 * A buffering spell shorter than one second is not recorded as a stall.
 */
private const val MIN_STALL_MS = 1_000L
/**
 * After a check that does not confirm a fast connection, lagging stays set for five minutes before
 * it is cleared, so later stalls can trigger another check.
 */
private const val SPEED_CHECK_PAUSE_MS = 5L * 60L * 1000L
/**
 * Caps speed checks per movie; once two have run, further lagging is ignored.
 */
private const val MAX_SPEED_CHECKS = 2

@OptIn(UnstableApi::class)
@Composable
fun SlowLinkLayer(
    player: ExoPlayer,
    movieId: String,
    enabled: Boolean,
    gate: SlowLinkGate,
    onImprove: () -> Unit
) {
    var fastSource by remember(movieId) { mutableStateOf(false) }
    var lagging by remember(movieId) { mutableStateOf(false) }
    // Set only when the connection tested fast while lagging; this is what makes the pill appear.
    var sourceToBlame by remember(movieId) { mutableStateOf(false) }
    // Not a key of the check effect, so incrementing it does not restart that effect.
    var checksDone by remember(movieId) { mutableStateOf(0) }
    // Seeded from the gate, so a movie already asked about starts dismissed.
    var dismissed by remember(movieId) { mutableStateOf(gate.alreadyAsked(movieId)) }

    // Listener-local state lives inside the effect and resets when the player or movieId changes;
    // onDispose detaches both listeners.
    DisposableEffect(player, movieId) {
        // Each entry is (stall start, stall duration) in elapsedRealtime milliseconds.
        val stalls = ArrayDeque<Pair<Long, Long>>()
        var bufferingSince = 0L
        var wasPlaying = false
        var lastSeekAt = 0L

        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        // Timing starts only after playback has begun, while play is requested and
                        // more than 2 s after a seek, so a seek's own reload is not counted.
                        if (wasPlaying && player.playWhenReady && elapsedNow() - lastSeekAt > 2_000L) {
                            bufferingSince = elapsedNow()
                        }
                    }
                    Player.STATE_READY -> {
                        // Zero means no buffering spell is being timed.
                        if (bufferingSince > 0L) {
                            val now = elapsedNow()
                            val duration = now - bufferingSince
                            bufferingSince = 0L
                            if (duration >= MIN_STALL_MS) {
                                // For example, buffering from 50_000 to 51_400 records a 1_400 ms
                                // stall that starts at about 50_000.
                                stalls.addLast(elapsedNow() - duration to duration)
                                evaluateStalls(stalls) { lagging = true }
                            }
                        }
                    }
                    else -> bufferingSince = 0L
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) wasPlaying = true
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                // Pausing during buffering discards the spell, so a wait the user chose is not
                // counted.
                if (!playWhenReady) bufferingSince = 0L
            }

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                // A seek cancels timing and starts the 2 s grace window the buffering branch
                // checks.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    lastSeekAt = elapsedNow()
                    bufferingSince = 0L
                }
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                // Only a playlist change clears the history; checksDone and dismissed are kept.
                if (reason != Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED) return
                wasPlaying = false
                bufferingSince = 0L
                stalls.clear()
                lagging = false
                sourceToBlame = false
                fastSource = false
            }
        }

        val analytics = object : AnalyticsListener {
            override fun onLoadCompleted(
                eventTime: AnalyticsListener.EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData
            ) {
                val url = loadEventInfo.uri.toString()
                // A completed load whose URI contains any of three fixed markers marks the source
                // as fast; only a playlist change clears this.
                if ("/schls" in url || "/aphls/" in url || "ichigotv.net" in url) {
                    fastSource = true
                }
            }
        }

        player.addListener(listener)
        player.addAnalyticsListener(analytics)
        onDispose {
            player.removeListener(listener)
            player.removeAnalyticsListener(analytics)
        }
    }

    // sourceToBlame is read here but is not a key; it changes only inside this effect.
    LaunchedEffect(lagging, enabled, fastSource, dismissed) {
        if (!lagging || !enabled || fastSource || dismissed || sourceToBlame) return@LaunchedEffect
        if (checksDone >= MAX_SPEED_CHECKS) return@LaunchedEffect
        val videoFormat = player.videoFormat
        // The result is nullable; no video format passes NO_VALUE and height 0.
        val fast = gate.connectionFast(
            videoFormat?.bitrate ?: Format.NO_VALUE,
            videoFormat?.height ?: 0
        )
        checksDone += 1
        // Only an explicit true blames the source; false or null waits and re-arms.
        if (fast == true) {
            sourceToBlame = true
        } else {
            // If a key changes during this delay, the coroutine is cancelled and lagging stays
            // true, so the restarted effect may run another check while under the cap.
            delay(SPEED_CHECK_PAUSE_MS)
            lagging = false
        }
    }

    val visible = enabled && sourceToBlame && !fastSource && !dismissed

    // Auto-closes after 25 s on screen; if visibility drops sooner, the delay is cancelled.
    LaunchedEffect(visible) {
        if (visible) {
            delay(25_000L)
            closeLink(gate, movieId) { dismissed = true }
        }
    }

    // Both transitions slide by half of the content's own height.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn(tween(220)) + slideInVertically(tween(260)) { it / 2 },
        exit = fadeOut(tween(160)) + slideOutVertically(tween(200)) { it / 2 }
    ) {
        // While the pill is shown, Back is consumed and closes it without switching source.
        BackHandler {
            closeLink(gate, movieId) { dismissed = true }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 130.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(Color(0xF2141414))
                    .border(1.dp, strawGold.copy(alpha = 0.45f), RoundedCornerShape(50))
                    .padding(start = 24.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
                    Text(
                        text = "Il video scatta?",
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color.White
                    )
                    Text(
                        text = "Passo a una fonte più veloce e riparto da qui",
                        fontSize = 12.sp,
                        color = Color.White.copy(alpha = 0.6f)
                    )
                }
                RepairButton(
                    label = "Migliora link",
                    primary = true,
                    autoFocus = true,
                    modifier = Modifier.width(160.dp)
                ) {
                    // Closing first marks the movie as asked, so the pill does not return after
                    // onImprove.
                    closeLink(gate, movieId) { dismissed = true }
                    onImprove()
                }
                RepairButton(
                    label = "No",
                    primary = false,
                    autoFocus = false,
                    modifier = Modifier.width(72.dp)
                ) {
                    closeLink(gate, movieId) { dismissed = true }
                }
            }
        }
    }
}

private fun closeLink(gate: SlowLinkGate, movieId: String, onClose: () -> Unit) {
    // Local state is hidden first, then the choice is persisted through the gate.
    onClose()
    gate.markAsked(movieId)
}

private fun elapsedNow(): Long {
    // Monotonic and unaffected by wall-clock changes, so the stall durations and windows stay
    // consistent.
    return SystemClock.elapsedRealtime()
}

// Keeps the stalls of the last two minutes; three of them, or ten seconds in total, count as lagging.
private fun evaluateStalls(stalls: ArrayDeque<Pair<Long, Long>>, onBad: () -> Unit) {
    val now = elapsedNow()
    // Stalls that started more than 120 s ago are dropped from the front; entries are appended in
    // time order.
    while (stalls.isNotEmpty() && now - stalls.first().first > 120_000L) stalls.removeFirst()
    val totalMs = stalls.sumOf { it.second }
    // For example, two stalls of 4 s and 7 s total 11 s and trigger even though the count is under
    // three.
    if (stalls.size >= 3 || totalMs >= 10_000L) onBad()
}
