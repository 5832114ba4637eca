/*
 * Serializable model of one subtitle's status, mapping snake_case JSON keys onto the class's
 * properties.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing progress_pct decodes as 0, and a missing error_message or url decodes as null.
 */
@Serializable
data class SubtitleStatusDto(
    @SerialName("subtitle_id") val subtitleId: Long,
    @SerialName("movie_id") val movieId: Long,
    val language: String,
    val status: String,
    @SerialName("progress_pct") val progressPct: Int = 0,
    @SerialName("error_message") val errorMessage: String? = null,
    val url: String? = null,
)
