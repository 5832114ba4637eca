package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Wraps a TMDB preview under "data"; the key is required.
 */
@Serializable
data class TmdbDetailResponseDto(
    val data: TmdbDetailDto,
)
