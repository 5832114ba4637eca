/*
 * Holds one available subtitle track decoded from JSON, with kotlinx.serialization mapping
 * snake_case keys to these properties.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only language, languageName and url lack defaults, so JSON without any of them fails to decode,
 * while absent optional keys become null.
 */
@Serializable
data class SubtitleAvailableDto(
    val language: String,
    @SerialName("language_name")
    val languageName: String,
    @SerialName("source_language")
    val sourceLanguage: String? = null,
    @SerialName("source_kind")
    val sourceKind: String? = null,
    @SerialName("stt_model")
    val sttModel: String? = null,
    @SerialName("episode_index")
    val episodeIndex: Int? = null,
    val url: String,
    @SerialName("generated_at")
    val generatedAt: String? = null,
    @SerialName("size_bytes")
    val sizeBytes: Int? = null,
)
