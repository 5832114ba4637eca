package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Wrapper holding a list of platforms under the `data` key.
 */
@Serializable
data class PlatformsListDto(
    val data: List<PlatformDto> = emptyList(),
)
