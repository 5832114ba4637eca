package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Subtítulo importado + metadatos de sincronía.
 */
@Serializable
data class SubtitleImportByFileIdResponseDto(
    val subtitleId: Long,
    val language: String,
    val url: String,
    val source: String,
    @SerialName("file_id")
    val fileId: String,
    @SerialName("sync_applied")
    val syncApplied: Boolean = false,
    @SerialName("sync_offset_ms")
    val syncOffsetMs: Int = 0,
    @SerialName("sync_tool_used")
    val syncToolUsed: String? = null,
)
