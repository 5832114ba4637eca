/*
 * Holds a serializable list of live channels, empty when the field is absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class LiveChannelsResponseDto(
    val data: List<LiveChannelDto> = emptyList()
)
