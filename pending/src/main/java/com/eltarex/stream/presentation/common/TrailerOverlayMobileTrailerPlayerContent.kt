/*
 * Draws the controls layer shown over a trailer video: a gradient scrim, a top row with the title
 * and mute/close buttons, a centered row of transport buttons, and a bottom seek bar with a time
 * readout and a fullscreen toggle. The caller owns all playback state and passes it in as
 * MutableState holders. The overlay reads those holders to pick icons, labels and slider values,
 * and writes to them from its click and drag handlers. Each handler ends by calling bump with
 * interactionTick. Scrubbing uses three holders together: while scrubbing is true, the slider and
 * the time text show scrubPos instead of position.
 */
package com.eltarex.stream.presentation.common

import android.app.Activity
import android.view.View
import android.view.Window
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/**
 * Controls overlay of the mobile trailer player: title bar with mute/close,
 * centered transport buttons and a bottom seek bar with time and fullscreen toggle.
 */
@Composable
internal fun AnimatedVisibilityScope.TrailerOverlayMobileTrailerPlayerContent(
    title: String,
    player: ExoPlayer,
    onDismiss: () -> Unit,
    muted: MutableState<Boolean>,
    interactionTick: MutableState<Int>,
    position: MutableState<Long>,
    isPlaying: MutableState<Boolean>,
    scrubbing: MutableState<Boolean>,
    scrubPos: MutableState<Long>,
    duration: MutableState<Long>,
    activity: Activity,
    dialogWindow: Window,
    view: View,
    isFullscreen: MutableState<Boolean>
) {
    // The scrim is 55% black at the top, clear in the middle and 75% black at the bottom, so the
    // title row and the seek bar sit on darkened video.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0.55f),
                        Color.Transparent,
                        Color.Black.copy(alpha = 0.75f)
                    )
                )
            )
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f), single-line ellipsis and the fixed spacer let a long title shrink while
            // the buttons on the right keep their full size.
            Text(
                text = "▶ Trailer · " + title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.width(12.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val icon = if (muted.value) {
                    Icons.Filled.VolumeOff
                } else {
                    Icons.Filled.VolumeUp
                }
                val label = if (muted.value) {
                    "Riattiva audio"
                } else {
                    "Silenzia"
                }
                // The lambda is remembered per player instance. It reads muted through the state
                // holder, so it sees the current value without being rebuilt. It flips muted first
                // and sets the volume from the new value, so unmuting always restores full volume
                // 1.0 rather than any earlier level.
                val onMute = remember(player) {
                    {
                        muted.value = !muted.value
                        player.volume = if (muted.value) 0.0f else 1.0f
                        bump(interactionTick)
                    }
                }
                TrailerIconButton(icon, label, onMute)
                TrailerIconButton(Icons.Filled.Close, "Chiudi trailer", onDismiss)
            }
        }
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(28.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Seek offsets are in milliseconds, as ExoPlayer positions are, so -10000L steps back
            // ten seconds. Any clamping is left to seekBy, which also receives position so it can
            // update it.
            val onBack = remember(player) {
                {
                    seekBy(
                        player,
                        position,
                        interactionTick,
                        -10000L
                    )
                }
            }
            TrailerCircleButton(Icons.Filled.Replay10, 46.dp, "Indietro 10 secondi", onBack)
            val playIcon = if (isPlaying.value) {
                Icons.Filled.Pause
            } else {
                Icons.Filled.PlayArrow
            }
            val playLabel = if (isPlaying.value) "Pausa" else "Play"
            // This overlay never writes isPlaying. The Play/Pause icon changes only after the
            // caller updates isPlaying in response to togglePlay.
            val onPlay = remember(player) {
                { togglePlay(player, interactionTick) }
            }
            TrailerCircleButton(playIcon, 64.dp, playLabel, onPlay)
            // This is the mirror of onBack, stepping forward by 10000 ms through the same seekBy
            // path.
            val onForward = remember(player) {
                {
                    seekBy(
                        player,
                        position,
                        interactionTick,
                        10000L
                    )
                }
            }
            TrailerCircleButton(Icons.Filled.Forward10, 46.dp, "Avanti 10 secondi", onForward)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // While a drag is in progress, the thumb follows scrubPos, so position updates
            // arriving from playback do not pull it back under the finger.
            val sliderPos = if (scrubbing.value) {
                scrubPos.value
            } else {
                position.value
            }
            val sliderDur = duration.value
            val sliderScrub = scrubbing.value
            // A drag only records the pending value and marks scrubbing. No seek is issued until
            // onScrubEnd, so the player is not asked to seek on every drag step.
            val onScrubChange = remember {
                { p: Long ->
                    scrubbing.value = true
                    scrubPos.value = p
                    bump(interactionTick)
                }
            }
            // The seek target is clamped into 0..duration, and a negative duration is floored to 0
            // so the range is never empty. For example, duration 30000 and a release at 31500
            // seeks to 30000, while a release at -200 seeks to 0.
            val onScrubEnd = remember(player) {
                { p: Long ->
                    player.seekTo(
                        p.coerceIn(
                            0L,
                            duration.value.coerceAtLeast(0L)
                        )
                    )
                    position.value = p
                    // Clearing scrubbing after position has been set means the slider switches
                    // back to position, which already holds the released value, so the thumb does
                    // not jump back to the old spot.
                    scrubbing.value = false
                    bump(interactionTick)
                }
            }
            TrailerSeekBar(sliderPos, sliderDur, sliderScrub, onScrubChange, onScrubEnd)
            Spacer(Modifier.height(6.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The readout uses the same scrub-or-position choice as the slider, so the elapsed
                // time always matches the thumb during a drag.
                val text = trailerFormatTime(
                    if (scrubbing.value) scrubPos.value else position.value
                ) + " / " + trailerFormatTime(duration.value)
                Text(
                    text = text,
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = Color.White.copy(alpha = 0.85f),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                val fsIcon = if (isFullscreen.value) {
                    Icons.Filled.FullscreenExit
                } else {
                    Icons.Filled.Fullscreen
                }
                val fsLabel = if (isFullscreen.value) {
                    "Esci da schermo intero"
                } else {
                    "Schermo intero"
                }
                // The toggle reads isFullscreen when clicked to choose between entering and
                // exiting. Both helpers are handed the activity, the dialog window, the view and
                // the isFullscreen holder. The lambda is rebuilt only when one of the three keyed
                // objects changes.
                val onFs = remember(activity, dialogWindow, view) {
                    {
                        if (isFullscreen.value) {
                            exitFullscreen(
                                activity,
                                dialogWindow,
                                view,
                                isFullscreen
                            )
                        } else {
                            enterFullscreen(
                                activity,
                                dialogWindow,
                                view,
                                isFullscreen
                            )
                        }
                        bump(interactionTick)
                    }
                }
                TrailerIconButton(fsIcon, fsLabel, onFs)
            }
        }
    }
}
