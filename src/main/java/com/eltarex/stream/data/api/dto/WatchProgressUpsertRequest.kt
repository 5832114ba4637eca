/*
 * Serializable request body reporting a VOD item's playback position and duration in milliseconds,
 * plus an optional episode index and total, under snake_case JSON keys.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WatchProgressUpsertRequest(
    @SerialName("vod_item_id") val vodItemId: Long,
    @SerialName("position_ms") val positionMs: Long,
    @SerialName("duration_ms") val durationMs: Long,
    @SerialName("episode_index") val episodeIndex: Int? = null,
    @SerialName("episode_total") val episodeTotal: Int? = null,
)
