/*
 * Drives a shared nullable message state from a flow of result strings.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Shows each [resultMessage], then clears it after four seconds. */
internal class SubtitleResultCollector(
    private val resultMessage: MutableState<String?>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        resultMessage.value = value
        // emit suspends here, so with sequential collection a second message is shown only after
        // the first has been cleared.
        delay(4_000)
        resultMessage.value = null
    }
}
