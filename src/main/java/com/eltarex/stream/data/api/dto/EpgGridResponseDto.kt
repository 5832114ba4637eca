/*
 * Kotlinx-serializable EPG grid response; every field defaults, so a body missing keys decodes to
 * zeros, false and an empty channel list.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class EpgGridResponseDto(
    val now: Long = 0,
    val until: Long = 0,
    val total: Int = 0,
    val offset: Int = 0,
    val partial: Boolean = false,
    val channels: List<EpgGridChannelDto> = emptyList()
)
