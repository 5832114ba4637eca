/*
 * Builds icon slots for a top menu bar. liveTvIconContent fills its slot and centres a 20dp TV
 * icon. It overlays a 6dp box at the top-end corner, inset 6dp, that hosts PulsingLiveDot.
 * PulsingLiveDot owns its infinite transition, so the pulse needs no state from the caller.
 * ArrowBackSlot centres a back arrow of the same 20dp size.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon

internal val liveTvIconContent: @Composable BoxScope.() -> Unit = {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Icon(
                            imageVector = Icons.Default.LiveTv,
                            contentDescription = "Live TV",
                            modifier = Modifier.size(20.dp),
                        )
                        // align is available because this Box is a direct child of the outer Box.
                        // Since the outer Box fills the slot, TopEnd is the slot's own corner.
                        Box(
                            modifier =
                                Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(top = 6.dp, end = 6.dp)
                                    .size(6.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            PulsingLiveDot()
                        }
                    }
                }

/** Red "live" dot whose opacity pulses. */
@Composable
internal fun PulsingLiveDot() {
    // Alpha runs from 1 to 0.3 over 800 ms and then back in reverse, so one fade-out and fade-in
    // takes 1600 ms. It repeats for as long as the dot stays composed.
    val alpha = rememberInfiniteTransition(label = "liveDot").animateFloat(
        initialValue = 1f,
        targetValue = 0.3f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "liveDotAlpha",
    )
    // Clipping to CircleShape before the background turns the 6dp square into a round dot.
    Box(
        modifier = Modifier
            .size(6.dp)
            .alpha(alpha.value)
            .clip(CircleShape)
            .background(MugiRed),
    )
}

/** Back arrow of the top menu's back button. */
@Composable
internal fun ArrowBackSlot() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The auto-mirrored arrow flips in right-to-left layouts, so it keeps pointing toward the
        // start edge.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Indietro",
            modifier = Modifier.size(20.dp),
        )
    }
}
