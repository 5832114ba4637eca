/*
 * Serializable wrapper holding request seasons under data; a missing list decodes as empty.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class RequestSeasonsResponseDto(
    val data: List<RequestSeasonDto> = emptyList(),
)
