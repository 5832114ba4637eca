/*
 * Draws the master subtitles switch with the value and callback it was built with, and attaches
 * firstRequester so focus can be moved to this switch. Because subsEnabled is a fixed Boolean, the
 * switch only shows a new value when a new item is built with it.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

/** Master subtitles switch; carries the first focus requester. */
internal class SubsMasterToggleItem(
    private val subsEnabled: Boolean,
    private val onSubsToggle: (Boolean) -> Unit,
    private val firstRequester: FocusRequester,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SubsMasterToggle(
            subsEnabled = subsEnabled,
            onToggle = onSubsToggle,
            modifier = Modifier.focusRequester(firstRequester),
        )
    }
}
