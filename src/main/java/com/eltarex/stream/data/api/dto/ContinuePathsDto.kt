/*
 * Decodes three named lists of continuation items from serialized data.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each list defaults to empty, so a missing key still decodes.
 */
@Serializable
data class ContinuePathsDto(
    @SerialName("same_mood") val sameMood: List<ContinueItemDto> = emptyList(),
    @SerialName("same_author") val sameAuthor: List<ContinueItemDto> = emptyList(),
    @SerialName("opposite_mood") val oppositeMood: List<ContinueItemDto> = emptyList(),
)
