/*
 * Serializable mood recommendation response; every field has a default, so JSON with any of these
 * keys omitted still decodes.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class MoodRecommendDto(
    val mood: String? = null,
    val data: List<MoodItemDto> = emptyList(),
    val error: String? = null
)
