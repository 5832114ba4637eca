/*
 * Decodes a live stream's playable URL with its display metadata and current program. Only
 * stream_url is required; any other absent field takes its declared default.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LiveStreamUrlDto(
    @SerialName("stream_url") val streamUrl: String,
    val name: String = "",
    val logo: String? = null,
    @SerialName("category_name") val categoryName: String? = null,
    val current: LiveCurrentProgramDto? = null,
    @SerialName("expires_at") val expiresAt: Long = 0L,
)
