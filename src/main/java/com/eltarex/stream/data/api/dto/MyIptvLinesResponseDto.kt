/*
 * Holds a decoded JSON reply listing IPTV lines, mapping snake_case keys through SerialName.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a reply that leaves out any key still decodes.
 */
@Serializable
data class MyIptvLinesResponseDto(
    @SerialName("has_iptv") val hasIptv: Boolean = false,
    val count: Int = 0,
    val lines: List<MyIptvLineDto> = emptyList(),
    @SerialName("preferred_line_id") val preferredLineId: Int? = null,
    val error: String? = null,
    val message: String? = null,
)
