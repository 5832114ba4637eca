/*
 * Wraps the series seasons list found under the JSON data key.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SeriesGroupResponseDto(
    val data: List<SeriesSeasonDto> = emptyList(),
)
