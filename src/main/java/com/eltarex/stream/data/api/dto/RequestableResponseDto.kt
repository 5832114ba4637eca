package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

// Backend returns { data: [...] }
@Serializable
data class RequestableResponseDto(
    val data: List<RequestableDto> = emptyList()
)
