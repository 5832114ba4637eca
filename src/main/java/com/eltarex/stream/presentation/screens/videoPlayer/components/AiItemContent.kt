/*
 * Draws the AI-language row for one list index. The language code at that index is looked up in
 * the available and queued maps, and the status that results sets both how the row looks and what
 * a click does.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.api.dto.SubtitleAvailableDto
import com.eltarex.stream.data.api.dto.SubtitleQueuedDto

internal class AiItemContent(
    private val items: List<Pair<String, String>>,
    private val availableMap: Map<String, SubtitleAvailableDto>,
    private val queuedMap: Map<String, SubtitleQueuedDto>,
    private val viewModel: SubtitleMenuViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val (lang, name) = items[index]
        val ready = availableMap[lang]
        val queued = queuedMap[lang]
        // Ready wins over queued, so a code found in both maps is READY. A queued entry counts as
        // RUNNING only when its status is exactly the string running.
        val status = when {
            ready != null -> AiLangStatus.READY
            queued?.status == "running" -> AiLangStatus.RUNNING
            queued != null -> AiLangStatus.QUEUED
            else -> AiLangStatus.IDLE
        }
        AiLangRow(
            lang = lang,
            name = name,
            status = status,
            progressPct = queued?.progressPct ?: 0,
        ) {
            when (status) {
                AiLangStatus.READY  -> ready?.let { viewModel.selectAvailable(it) }
                AiLangStatus.IDLE   -> viewModel.request(lang)
                else                -> Unit   // queued / running: no-op
            }
        }
    }
}
