/*
 * Carries one movie's subtitle state decoded from JSON: tracks already available, requests still
 * queued, and languages that can still be requested.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a list key is absent from the JSON, that list decodes as empty.
 */
@Serializable
data class SubtitlesListDto(
    @SerialName("movie_id") val movieId: Long,
    val available: List<SubtitleAvailableDto> = emptyList(),
    val queued: List<SubtitleQueuedDto> = emptyList(),
    @SerialName("available_to_request") val availableToRequest: List<SubtitleLanguageOptionDto> = emptyList()
)
