/*
 * Serializable wrapper for a list of VodCardDto, empty when data is absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class TrendingResponseDto(
    val data: List<VodCardDto> = emptyList()
)
