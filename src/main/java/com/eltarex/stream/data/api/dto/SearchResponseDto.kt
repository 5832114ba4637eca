package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

// Backend returns { data: [...], count: N }
@Serializable
data class SearchResponseDto(
    val data: List<VodCardDto> = emptyList(),
    val count: Int = 0
)
