/*
 * Decodes a JSON reply of hidden and restored ids, an optional tmdb_id and a count with
 * kotlinx.serialization.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys take the defaults below.
 */
@Serializable
data class HideVodResponse(
    val ok: Boolean = false,
    @SerialName("hidden_ids") val hiddenIds: List<Long> = emptyList(),
    @SerialName("restored_ids") val restoredIds: List<Long> = emptyList(),
    @SerialName("tmdb_id") val tmdbId: Long? = null,
    val count: Int = 0,
)
