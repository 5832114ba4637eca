/*
 * Draws one embedded text track per index as a row that shows its label and whether it is
 * selected. A click hands that same track back through onSelectEmbedded.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.presentation.screens.videoPlayer.TextTrackInfo

/**
 * LazyColumn item content for embedded subtitle tracks.
 */
internal class EmbeddedItemContent(
    private val items: List<TextTrackInfo>,
    private val onSelectEmbedded: (TextTrackInfo) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val t = items[index]
        SubtitleRowEmbedded(
            label = t.label,
            selected = t.selected,
        ) { onSelectEmbedded(t) }
    }
}
