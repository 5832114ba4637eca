/*
 * Draws the subtitle sync controls from two view-model flows, the current offset and whether
 * auto-sync is running. The adjust, reset and auto-sync actions are wired back to the view model.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/** Subtitle offset and auto-sync section. */
internal class SyncSectionItem(
    private val viewModel: SubtitleMenuViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Both flows stop updating while the lifecycle is below started, and each new value
        // recomposes this item.
        val currentOffset by viewModel.currentOffsetMs.collectAsStateWithLifecycle()
        val autoSyncing by viewModel.autoSyncing.collectAsStateWithLifecycle()
        SyncSection(
            currentOffset = currentOffset,
            autoSyncing = autoSyncing,
            onAdjust = viewModel::adjustOffset,
            onReset = viewModel::resetOffset,
            onAutoSync = viewModel::autoSync,
        )
    }
}
