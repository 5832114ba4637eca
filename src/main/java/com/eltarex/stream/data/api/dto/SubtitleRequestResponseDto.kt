package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response DTO with the current status of a subtitle request.
 */
@Serializable
data class SubtitleRequestResponseDto(
    val status: String,
    val language: String,
    @SerialName("subtitle_id") val subtitleId: Long? = null,
    @SerialName("progress_pct") val progressPct: Int? = null,
    @SerialName("eta_seconds") val etaSeconds: Int? = null,
    val url: String? = null,
    @SerialName("completed_at") val completedAt: String? = null,
)
