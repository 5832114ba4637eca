/*
 * Renders media3 subtitle cues as stacked caption boxes anchored to the bottom centre of the
 * player area. VideoPlayerSubtitles attaches a Player.Listener for as long as the given player
 * stays in composition. It turns each CueGroup into a list of non-blank strings held in Compose
 * state, and every cue change triggers a recomposition. Each string goes to SubtitleLine, which
 * right-aligns it when detectRtl finds right-to-left script before any Latin letter and centres it
 * otherwise.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import androidx.media3.common.text.CueGroup
import androidx.tv.material3.Text

import com.eltarex.stream.R

/**
 * Regular and bold weights of one family; SubtitleLine only requests the bold weight.
 */
private val Almarai = FontFamily(
    Font(R.font.almarai_regular, FontWeight.Normal),
    Font(R.font.almarai_bold, FontWeight.Bold),
)

@Composable
fun VideoPlayerSubtitles(
    player: Player,
    modifier: Modifier = Modifier,
) {
    // Holds the text of the current cue group only; onCues replaces the whole list, so an empty
    // group clears the captions.
    var cuesText by remember { mutableStateOf<List<String>>(emptyList()) }

    // Keyed on player, so a different player instance disposes the old listener and attaches a
    // fresh one instead of leaving two listeners writing the same state.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onCues(cueGroup: CueGroup) {
                // Cues whose text is null or only whitespace are dropped, and the remaining cues
                // keep their order.
                cuesText = cueGroup.cues
                    .mapNotNull { cue -> cue.text?.toString()?.takeIf { it.isNotBlank() } }
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }

    // While no cue is showing nothing is composed, so the caller's modifier has no visible effect
    // then.
    if (cuesText.isEmpty()) return

    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The 90.dp vertical padding keeps the lines above the bottom edge, and the lines stack
        // top-down in cue order.
        Column(
            modifier = Modifier.padding(horizontal = 60.dp, vertical = 90.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            for (line in cuesText) {
                SubtitleLine(line)
            }
        }
    }
}

@Composable
private fun SubtitleLine(text: String) {
    // The scan reruns only when this line's text changes.
    val isRtl = remember(text) { detectRtl(text) }

    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(Color.Black.copy(alpha = 0.55f))
            .padding(horizontal = 14.dp, vertical = 6.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = text,
            textAlign = if (isRtl) TextAlign.Right else TextAlign.Center,
            style = TextStyle(
                color = Color.White,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Almarai,
                lineHeight = 32.sp,
                textAlign = if (isRtl) TextAlign.Right else TextAlign.Center,
                shadow = androidx.compose.ui.graphics.Shadow(
                    color = Color.Black.copy(alpha = 0.9f),
                    offset = Offset(0f, 2f),
                    blurRadius = 4f,
                ),
            ),
        )
    }
}

// The first strong character decides: Hebrew/Arabic-range letters mean RTL, Latin letters mean LTR.
private fun detectRtl(text: String): Boolean {
    // For example, "Hello مرحبا" returns false at 'H', while "123 مرحبا" skips the digits and the
    // space and returns true at the first Arabic letter.
    for (ch in text) {
        val code = ch.code
        if (
            code in 0x0590..0x07BF ||
            code in 0x08A0..0x08FF ||
            code in 0xFB1D..0xFDFF ||
            code in 0xFE70..0xFEFF
        ) return true
        if (code in 'A'.code..'Z'.code || code in 'a'.code..'z'.code) return false
    }
    // Text with no letter from either set, such as only digits or punctuation, is treated as
    // left-to-right.
    return false
}
