/*
 * Serializable EPG grid channel with its programs, read from snake_case JSON keys.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only streamId is required; other missing fields decode as empty or null.
 */
@Serializable
data class EpgGridChannelDto(
    @SerialName("stream_id") val streamId: Long,
    val name: String = "",
    val icon: String? = null,
    @SerialName("stream_url") val streamUrl: String? = null,
    val programs: List<EpgGridProgramDto> = emptyList(),
)
