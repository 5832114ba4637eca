/*
 * Draws one subtitle candidate per index and reports a click through onPick with that same
 * candidate.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.eltarex.stream.data.api.dto.SubtitleCandidateDto

internal class SubtitleCandidateItem(
    private val candidates: List<SubtitleCandidateDto>,
    private val firstFR: FocusRequester,
    private val onPick: (SubtitleCandidateDto) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val c = candidates[index]
        // Only the row at index 0 gets firstFR, so requesting focus on firstFR lands on the top
        // candidate; all other rows get a plain Modifier.
        val mod = if (index == 0) Modifier.focusRequester(firstFR) else Modifier
        CandidateRow(c, mod) { onPick(c) }
    }
}
