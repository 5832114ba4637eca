package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * The account's title requests under "data"; absent means none.
 */
@Serializable
data class MyRequestsResponseDto(
    val data: List<MyRequestDto> = emptyList(),
)
