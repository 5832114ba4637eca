/*
 * Decodes one OpenSubtitles import record; every field defaults to null, so a payload missing any
 * key still decodes.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Two properties map to snake_case JSON keys through SerialName; the rest use their own names.
 */
@Serializable
data class OpenSubtitlesImportDto(
    val subtitleId: Long? = null,
    val language: String? = null,
    val url: String? = null,
    val source: String? = null,
    @SerialName("candidate_title") val candidateTitle: String? = null,
    @SerialName("download_count") val downloadCount: Int? = null,
    val error: String? = null,
)
