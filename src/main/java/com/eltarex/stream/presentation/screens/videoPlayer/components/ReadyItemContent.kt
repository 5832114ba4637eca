/*
 * Draws one ready subtitle per index, showing its language name, source language and source kind.
 * A click selects that subtitle through the view model.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.eltarex.stream.data.api.dto.SubtitleAvailableDto

internal class ReadyItemContent(
    private val items: List<SubtitleAvailableDto>,
    private val viewModel: SubtitleMenuViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val t = items[index]
        SubtitleRowReady(
            languageName = t.languageName,
            language = t.sourceLanguage,
            sourceKind = t.sourceKind,
            modifier = Modifier,
        ) { viewModel.selectAvailable(t) }
    }
}
