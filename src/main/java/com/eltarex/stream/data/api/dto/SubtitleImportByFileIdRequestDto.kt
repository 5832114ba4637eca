/*
 * Import request for one subtitle file by id; only movieId, lang and fileId must be supplied by
 * the caller.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubtitleImportByFileIdRequestDto(
    val movieId: Long,
    val lang: String,
    val fileId: String,
    val source: String = "opensubtitles",
    val syncTool: String = "auto",
    val applySync: Boolean = true,
)
