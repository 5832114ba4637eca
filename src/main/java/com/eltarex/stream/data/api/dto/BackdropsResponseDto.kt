/*
 * Holds decoded backdrops; a missing data field decodes to an empty list.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BackdropsResponseDto(
    val data: List<BackdropDto> = emptyList()
)
