/*
 * Decoded list of subtitle candidates; any field missing from the input falls back to its default.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubtitleCandidatesListDto(
    val count: Int = 0,
    val candidates: List<SubtitleCandidateDto> = emptyList(),
    val message: String? = null,
)
