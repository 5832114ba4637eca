/*
 * Draws the controls layer over a video. A darkening gradient, a top bar that slides down and a
 * glass menu panel that slides up all appear and disappear together with isControlsVisible. The
 * caller's bottomControls and overlay content stay composed whatever that flag is, and overlay is
 * drawn last, above everything else. Two effects link the controls to state: focus is requested
 * each time the controls become visible, and showControls runs each time isPlaying changes.
 * CinematicBackground draws the gradient behind the controls.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun VideoPlayerOverlay(
    isPlaying: Boolean,
    modifier: Modifier = Modifier,
    isControlsVisible: Boolean = true,
    requester: FocusRequester = remember { FocusRequester() },
    showControls: () -> Unit = {},
    overlay: @Composable () -> Unit = {},
    bottomControls: @Composable () -> Unit = {},
    topBar: @Composable () -> Unit = {},
    controls: @Composable () -> Unit = {},
) {
    // The effect is keyed on isControlsVisible, so it restarts on every change, but only a switch
    // to true requests focus. Any exception from requestFocus is discarded, for example when the
    // requester is not yet attached to a focusable node, so composition carries on without focus.
    LaunchedEffect(isControlsVisible) {
        if (isControlsVisible) {
            try { requester.requestFocus() } catch (_: Exception) {}
        }
    }

    // This runs on first composition and again on each play or pause toggle, so a change of
    // playback state shows the controls through the caller's callback.
    LaunchedEffect(isPlaying) {
        showControls()
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Darkening background fades in with the controls
        AnimatedVisibility(
            visible = isControlsVisible,
            enter = fadeIn(tween(300)),
            exit = fadeOut(tween(300)),
        ) {
            // The gradient fades over 300 ms in both directions, slightly longer than the slide
            // timings used below.
            CinematicBackground(modifier = Modifier.fillMaxSize())
        }

        // Top bar — anchored to very top
        AnimatedVisibility(
            visible = isControlsVisible,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = slideInVertically(tween(280)) { -it } + fadeIn(tween(280)),
            exit = slideOutVertically(tween(200)) { -it } + fadeOut(tween(200)),
        ) {
            // The enter and exit lambdas above return -it, the bar's full height negated, so the
            // bar slides in from just past the top edge. It enters over 280 ms and leaves faster,
            // over 200 ms.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp, vertical = 28.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                topBar()
            }
        }

        // Bottom area: buttons row ↑ floating menu panel
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Buttons row pinned at bottom
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // This slot has no AnimatedVisibility of its own, so it stays on screen while the
                // controls are hidden unless the caller hides it.
                bottomControls()
            }

            // Floating menu panel — slides up from below
            AnimatedVisibility(
                visible = isControlsVisible,
                enter = slideInVertically(tween(280)) { it / 2 } + fadeIn(tween(280)),
                exit = slideOutVertically(tween(200)) { it / 3 } + fadeOut(tween(200)),
            ) {
                // The panel enters from half its height below its resting place and exits towards
                // a third of it. For a 200 px panel, it starts 100 px low and slides out towards
                // 66 px, because of integer division.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 56.dp)
                        .padding(top = 4.dp, bottom = 24.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Glass background
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .clip(RoundedCornerShape(14.dp))
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        Color(0x99050505),
                                        Color(0xCC000000),
                                    )
                                )
                            )
                            .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(14.dp))
                    )

                    // Menu items — passed in as content
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 22.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The glass Box above uses matchParentSize, so it takes on the size that
                        // this padded column gives the parent Box without changing how that size
                        // is measured.
                        controls()
                    }
                }
            }
        }

        // Overlays
        overlay()
    }
}

/**
 * The gradient runs from 15% black at the top to 85% black at the bottom, so content near the
 * bottom sits on the darkest part. The caller's modifier sets its size.
 */
@Composable
fun CinematicBackground(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0.15f),
                        Color.Black.copy(alpha = 0.85f),
                    )
                )
            )
    )
}
