package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleAvailableDto
import com.eltarex.stream.data.api.dto.SubtitleLanguageOptionDto
import com.eltarex.stream.data.api.dto.SubtitleQueuedDto

// Stato del pannello sottotitoli: caricamento, errore e liste di sottotitoli disponibili, in coda
// e richiedibili.
data class SubtitleMenuState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val available: List<SubtitleAvailableDto> = emptyList(),
    val queued: List<SubtitleQueuedDto> = emptyList(),
    val requestable: List<SubtitleLanguageOptionDto> = emptyList(),
)
