/*
 * Shows the voice listening overlay from the current voice state. It also passes a stop callback,
 * which is recreated only when stopVoice changes.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class VoiceListeningOverlayContent(
    private val voiceState: MutableState<VoiceSearchState>,
    private val stopVoice: () -> Unit,
) {
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") contentScope: AnimatedVisibilityScope,
    ) {
        val volume = voiceState.value
        // Only PartialResult supplies text. Idle, Listening and Error all give null, so the
        // overlay shows no recognized text for them.
        val text = (volume as? VoiceSearchState.PartialResult)?.text
        val onStopListening = remember(stopVoice) { { stopVoice() } }
        VoiceListeningOverlay(
            text = text,
            onStop = onStopListening,
        )
    }
}
