/*
 * Bridges a flow of language-and-title pairs to a two-argument callback, making one call for each
 * emitted pair.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each emitted pair to [onSubtitleSelected].
 */
internal class SubtitleSelectionCollector(
    private val onSubtitleSelected: (String, String) -> Unit,
) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        val (lang, title) = value
        onSubtitleSelected(lang, title)
    }
}
