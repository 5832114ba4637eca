/*
 * Draws the AI section header, whose subtitle shows how many entries MUGI_AI_LANGS holds. Each
 * toggle flips a shared expanded flag.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.eltarex.stream.R

/** Collapsible header for the AI subtitles section. */
internal class AiSubmenuHeaderItem(
    private val aiSubmenuExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The flag lives in the caller's MutableState, so every reader of that same state
        // recomposes after a toggle.
        CollapsibleHeader(
            title = stringResource(R.string.subs_section_ai),
            subtitle = stringResource(R.string.subs_section_ai_sub, MUGI_AI_LANGS.size),
            isExpanded = aiSubmenuExpanded.value,
            onToggle = { aiSubmenuExpanded.value = !aiSubmenuExpanded.value },
        )
    }
}
