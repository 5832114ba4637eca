/*
 * JSON model, read via kotlinx.serialization, of a subtitle job with its language, status and
 * progress.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON may leave out progress_pct, started_at and episode_index; these become 0, null and null.
 */
@Serializable
data class SubtitleQueuedDto(
    val language: String,
    @SerialName("language_name")
    val languageName: String,
    val status: String,
    @SerialName("progress_pct")
    val progressPct: Int = 0,
    @SerialName("started_at")
    val startedAt: String? = null,
    @SerialName("episode_index")
    val episodeIndex: Int? = null,
)
