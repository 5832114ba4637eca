/*
 * Draws one queued subtitle job per index and shows its language name, status string and progress
 * percentage as given. No click handler is passed to the row.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.api.dto.SubtitleQueuedDto

internal class QueuedItemContent(
    private val items: List<SubtitleQueuedDto>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val t = items[index]
        SubtitleRowQueued(
            languageName = t.languageName,
            status = t.status,
            progressPct = t.progressPct,
        )
    }
}
